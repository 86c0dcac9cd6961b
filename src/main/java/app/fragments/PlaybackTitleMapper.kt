/*
 * Forwards each player state's watermarkImage downstream; when it is null, the elvis return leaves
 * emit without emitting, so that state is skipped.
 */
package app.fragments

import app.viewmodels.PlayerViewModel
import kotlinx.coroutines.flow.FlowCollector

class PlaybackTitleMapper(private val collector: FlowCollector<String>) : FlowCollector<PlayerViewModel.State> {
    override suspend fun emit(value: PlayerViewModel.State) {
        collector.emit(value.watermarkImage ?: return)
    }
}
