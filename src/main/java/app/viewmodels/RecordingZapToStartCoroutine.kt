/*
 * Emits a Zap action to the start of the current recording's event, or only logs when the state
 * holds no recording.
 */
package app.viewmodels

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<PlayerViewModel.Action>.zapToStart(viewModel: PlayerViewModel) {
    val recording = viewModel.getState().recording
    if (recording != null) {
        emit(PlayerViewModel.Action.Zap(recording.eventId, true))
    } else {
        Timber.d("Zapping to beginning of current recording requested but current recording is null")
    }
}
