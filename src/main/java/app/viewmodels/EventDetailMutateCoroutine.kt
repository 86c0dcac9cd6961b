package app.viewmodels

import app.viewmodels.MediaLibraryViewModel as EventDetailViewModel

import kotlinx.coroutines.flow.FlowCollector
import app.model.MutationType

private suspend fun FlowCollector<EventDetailViewModel.Mutation>.eventDetailMutate(
    viewModel: EventDetailViewModel
) {
    // The button shows the Removing state while the request runs.
    emit(EventDetailViewModel.Mutation.SetRecordButtonState(MutationType.Removing))
    try {
        viewModel.recordingRepository.removeRecording(viewModel.eventId)
        // Cached recommendations are dropped so they are fetched again without the removed
        // recording.
        viewModel.recommendationRepository.cachedRecommendations = null
        emit(EventDetailViewModel.Mutation.SetRecordButtonState(MutationType.Add))
    } catch (t: Throwable) {
        // On any failure the error is reported and the button goes back to its remove state
        viewModel.errorEvents.send(t)
        // The cache is cleared only after a successful removal, never on failure.
        emit(EventDetailViewModel.Mutation.SetRecordButtonState(MutationType.Remove))
    }
}

/** Removes the programme's recording. */
internal suspend fun FlowCollector<EventDetailViewModel.Mutation>.removeEventRecording(viewModel: EventDetailViewModel) =
    eventDetailMutate(viewModel)
