/*
 * Adds a recording for the current event and emits record-button states: Adding first, Remove on
 * success, Add on any throw after the error goes to retryEvents.
 */
package app.viewmodels

import app.viewmodels.MediaLibraryViewModel as EventDetailViewModel

import app.model.MutationType
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<EventDetailViewModel.Mutation>.mutateRollback(viewModel: EventDetailViewModel) {
    emit(EventDetailViewModel.Mutation.SetRecordButtonState(MutationType.Adding))
    try {
        viewModel.recordingRepository.addRecording(viewModel.eventId)
        // Cached recommendations are dropped only after the recording succeeds.
        viewModel.recommendationRepository.cachedRecommendations = null
        emit(EventDetailViewModel.Mutation.SetRecordButtonState(MutationType.Remove))
    } catch (error: Throwable) {
        viewModel.retryEvents.send(error)
        emit(EventDetailViewModel.Mutation.SetRecordButtonState(MutationType.Add))
    }
}
