/*
 * Removes the recording for the detail view's event, and first emits a Removing state for the
 * record button. On success it clears the cached recommendations, signals recordingEvents and
 * emits no further button state. On failure it sends the error on ratingErrorEvents and sets the
 * button back to Remove.
 */
package app.viewmodels

import app.viewmodels.ProgramDetailViewModel as RecordingDetailViewModel

import app.model.MutationType
import kotlinx.coroutines.flow.FlowCollector
import app.viewmodels.ProgramDetailViewModel.ProgramDetailMutation

class RecordingDetailMutation2(private val viewModel: RecordingDetailViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ProgramDetailMutation>) {
        collector.emit(ProgramDetailMutation.SetRecordButtonStateMutation(MutationType.Removing))
        try {
            viewModel.recordingRepository.removeRecording(viewModel.eventId)
            viewModel.recommendationRepository.cachedRecommendations = null
            viewModel.recordingEvents.send(Any())
            return
        } catch (t: Throwable) {
            viewModel.ratingErrorEvents.send(t)
            collector.emit(ProgramDetailMutation.SetRecordButtonStateMutation(MutationType.Remove))
        }
    }
}
