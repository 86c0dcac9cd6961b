/*
 * Emits a zap to the start of the event held in the player's state, on that event's channel and
 * with ignoreFollow set. When there is no current event, it only logs a line and emits nothing.
 */
package app.viewmodels

import app.viewmodels.PlaybackViewModel as TvPlayerViewModel

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class TvPlayerZapCurrentEventAction(private val viewModel: TvPlayerViewModel) {

    suspend operator fun invoke(collector: FlowCollector<TvPlayerViewModel.PlayerAction>) {
        val event = viewModel.state.event
        if (event != null) {
            collector.emit(
                TvPlayerViewModel.PlayerAction.Zap(
                    channelId = event.channelId,
                    date = event.start,
                    ignoreFollow = true
                )
            )
        } else {
            Timber.d("Zapping to beginning of current event requested but current event is null")
        }
    }
}
