/*
 * Exposes the channel of a playback StateFlow as its own Flow. Collecting it never completes on
 * its own, and it repeats the same channel whenever another part of the state changes.
 */
package app.fragments

import app.model.Channel
import app.viewmodels.PlaybackViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ChannelFlow(
    private val source: StateFlow<PlaybackViewModel.PlaybackState>,
) : Flow<Channel?> {

    override suspend fun collect(collector: FlowCollector<Channel?>) {
        source.collect(ChannelEmitter(collector))
    }
}
