/*
 * Records the event now playing, setting the record button to Adding, then Remove on success or
 * Add on failure.
 */
package app.viewmodels

import app.model.MutationType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adds a new recording, then immediately toggles the button state
 */
suspend fun FlowCollector<PlaybackViewModel.PlayerMutation>.tvPlayerMutateAction(viewModel: PlaybackViewModel) {
    // This cast sits outside the try, so a wrong state type throws to the caller.
    val state = viewModel.state as PlaybackViewModel.PlaybackState
    val event = state.event ?: return

    emit(PlaybackViewModel.PlayerMutation.SetCurrentEventRecordButtonState(MutationType.Adding))

    try {
        viewModel.recordingRepository.addRecording(event.id)

        // Reached only when addRecording did not throw.
        viewModel.recommendationRepository.cachedRecommendations = null

        emit(PlaybackViewModel.PlayerMutation.SetCurrentEventRecordButtonState(MutationType.Remove))
    }
    catch (e: Throwable)
    {
        viewModel.errorChannel.send(e)
        emit(PlaybackViewModel.PlayerMutation.SetCurrentEventRecordButtonState(MutationType.Add))
    }
}
