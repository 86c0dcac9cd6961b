/*
 * Removes the loaded recording from my list as a flow of button states: Removing first, then Add
 * on success, or Remove after the error has been sent to the view model's error channel.
 */
package app.viewmodels

import app.viewmodels.PlayerViewModel as RecordingPlayerViewModel

import app.model.MyListButtonState
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector

class RecordingPlayerMutation(
    private val viewModel: RecordingPlayerViewModel
) {

    suspend fun FlowCollector<RecordingPlayerViewModel.Mutation>.invoke() {
        // Remove recording from mylist
        val recordingId = viewModel.state.recording?.eventId ?: return
        emit(RecordingPlayerViewModel.Mutation.SetCurrentRecordingMyListButtonState(MyListButtonState.Removing))
        try {
            viewModel.recommendationRepository.removeFromMyList(recordingId, RecommendationType.Recording)
            emit(RecordingPlayerViewModel.Mutation.SetCurrentRecordingMyListButtonState(MyListButtonState.Add))
        } catch (e: Throwable) {
            viewModel.errorChannel.send(e)
            // Falls back to Remove because the recording is still in the list after the failed
            // call.
            emit(RecordingPlayerViewModel.Mutation.SetCurrentRecordingMyListButtonState(MyListButtonState.Remove))
        }
    }
}
