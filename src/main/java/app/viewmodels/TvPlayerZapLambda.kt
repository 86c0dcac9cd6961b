package app.viewmodels

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body of [PlaybackViewModel] that zaps to the previous event, or logs
 * when there is none.
 */
internal class TvPlayerZapLambda(
    private val viewModel: PlaybackViewModel
) {
    /** Runs the flow body, emitting into [collector]. */
    suspend fun invoke(collector: FlowCollector<PlaybackViewModel.PlayerAction>) {
        // Reads the state at call time; nothing is emitted when no previous event is stored.
        val event = viewModel.state.previousEvent
        if (event != null) {
            collector.emit(
                PlaybackViewModel.PlayerAction.Zap(event.channelId, event.startTime)
            )
        } else {
            // Only logged, so the player state stays unchanged.
            Timber.d("Zapping to previous event requested but previous event is null")
        }
    }
}
