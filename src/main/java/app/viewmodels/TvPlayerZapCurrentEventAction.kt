package app.viewmodels

import app.viewmodels.PlaybackViewModel as TvPlayerViewModel

import kotlinx.coroutines.flow.FlowCollector
import nf.a_2

/**
 * Restarts playback at the start of the event currently shown in the player state.
 */
class TvPlayerZapCurrentEventAction(private val viewModel: TvPlayerViewModel) {

    suspend operator fun invoke(collector: FlowCollector<TvPlayerViewModel.Action>) {
        val event = viewModel.state.event
        if (event != null) {
            collector.emit(
                TvPlayerViewModel.Action.ChannelZapAction(
                    channelId = event.channelId,
                    date = event.start,
                    ignoreFollow = true
                )
            )
        } else {
            // Nothing is emitted here; the request is only logged.
            a_2.a.c("Zapping to beginning of current event requested but current event is null")
        }
    }
}
