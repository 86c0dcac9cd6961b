/*
 * Adds the current recording to My List as one mutation step. The button shows Adding during the
 * call, then Remove on success; on failure it shows Add and the error goes to the view model's
 * error channel.
 */
package app.viewmodels

import app.viewmodels.PlayerViewModel as RecordingPlayerViewModel

import app.model.MyListButtonState
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector

class RecordingPlayerMutateCoroutine(private val viewModel: RecordingPlayerViewModel){
    suspend operator fun invoke(flowCollector: FlowCollector<RecordingPlayerViewModel.Mutation>) {
        val previousState = viewModel.state
        // Without a recording event id, nothing is emitted and the button keeps its state.
        val id = previousState.recording?.eventId ?: return
        flowCollector.emit(RecordingPlayerViewModel.Mutation.SetCurrentRecordingMyListButtonState(MyListButtonState.Adding))
        try {
            viewModel.recommendationRepository.addToMyList(id, null, RecommendationType.Recording)
            flowCollector.emit(RecordingPlayerViewModel.Mutation.SetCurrentRecordingMyListButtonState(MyListButtonState.Remove))
        } catch (e: Throwable) {
            viewModel.errorChannel.send(e)
            flowCollector.emit(RecordingPlayerViewModel.Mutation.SetCurrentRecordingMyListButtonState(MyListButtonState.Add))
        }
    }
}
