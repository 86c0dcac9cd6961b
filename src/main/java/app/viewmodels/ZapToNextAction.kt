/*
 * Emits a Zap action for the current event's channel at that event's end time, or only logs when
 * there is no current event.
 */
package app.viewmodels

import app.viewmodels.PlaybackViewModel as TvPlayerViewModel

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

class ZapToNextAction(private val viewModel: TvPlayerViewModel) {
    internal suspend operator fun invoke(collector: FlowCollector<TvPlayerViewModel.PlayerAction>) {
        // The cast throws unless state is a PlaybackState.
        val event = (viewModel.state as TvPlayerViewModel.PlaybackState).event
        if (event != null) {
            val zap = TvPlayerViewModel.PlayerAction.Zap(event.channelId, event.end)
            collector.emit(zap)
        } else {
            Timber.d("Zapping to next event requested but current event is null")
        }
    }
}
