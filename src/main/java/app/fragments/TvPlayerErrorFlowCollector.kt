/*
 * Forwards each playback state's error, null included, unchanged to the wrapped collector in the
 * order states arrive.
 */
package app.fragments

import app.viewmodels.PlaybackViewModel
import kotlinx.coroutines.flow.FlowCollector

class TvPlayerErrorFlowCollector(
    private val collector: FlowCollector<Throwable?>,
) : FlowCollector<PlaybackViewModel.PlaybackState> {
    override suspend fun emit(value: PlaybackViewModel.PlaybackState) {
        collector.emit(value.error)
    }
}
