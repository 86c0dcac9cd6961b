/*
 * Turns a player state stream into a stream of watermark image strings by collecting the source
 * through PlaybackTitleMapper.
 */
package app.fragments

import app.viewmodels.PlayerViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlaybackTitleFlow(private val source: Flow<PlayerViewModel.State>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(PlaybackTitleMapper(collector))
    }
}
