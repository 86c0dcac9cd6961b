package app.viewmodels

import app.logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class ZapToNextAction(private val viewModel: TvPlayerViewModel) {
    internal suspend operator fun invoke(collector: FlowCollector<TvPlayerViewModel.PlayerAction>) {
        // The cast throws if the state is not PlaybackState, so this must only run during
        // playback.
        val event = (viewModel.state as TvPlayerViewModel.PlaybackState).event
        // With no current event there is nothing to zap to; the request is logged and nothing is
        // emitted.
        if (event != null) {
            val zap = TvPlayerViewModel.PlayerAction.Zap(event.channelId, event.date)
            collector.emit(zap)
        } else {
            AppLog.log("Zapping to next event requested but current event is null")
        }
    }
}
