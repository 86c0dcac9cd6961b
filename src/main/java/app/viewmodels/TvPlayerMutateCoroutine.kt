/*
 * Removes the current event's recording as one mutation step. The record button shows Removing
 * during the call, then Add on success; on failure it shows Remove again and the error is sent to
 * the error channel.
 */
package app.viewmodels

import app.viewmodels.PlaybackViewModel as TvPlayerViewModel

import app.model.MutationType
import kotlinx.coroutines.flow.FlowCollector

class TvPlayerMutateCoroutine ( private val viewModel: TvPlayerViewModel){
    suspend operator fun invoke(flowCollector: FlowCollector<TvPlayerViewModel.PlayerMutation>) {
        val previousState = viewModel.state
        // Without a current event id, nothing is emitted.
        val id = previousState.event?.id ?: return
        flowCollector.emit(TvPlayerViewModel.PlayerMutation.SetCurrentEventRecordButtonState(MutationType.Removing))
        try {
            viewModel.recordingRepository.removeRecording(id)
            // The cached recommendations are cleared only after the removal succeeds.
            viewModel.recommendationRepository.cachedRecommendations = null
            flowCollector.emit(TvPlayerViewModel.PlayerMutation.SetCurrentEventRecordButtonState(MutationType.Add))
        } catch (e: Throwable) {
            viewModel.errorChannel.send(e)
            flowCollector.emit(TvPlayerViewModel.PlayerMutation.SetCurrentEventRecordButtonState(MutationType.Remove))
        }
    }
}
