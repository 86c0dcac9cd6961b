/*
 * Adds the current event to the user's list as a recording recommendation. The My List button
 * moves to Adding first, then to Remove on success or back to Add on failure.
 */
package app.viewmodels

import app.viewmodels.ProgramDetailViewModel as RecordingDetailViewModel

import app.model.MyListButtonState
import app.viewmodels.ProgramDetailViewModel.ProgramDetailMutation
import app.viewmodels.ProgramDetailViewModel.ProgramDetailMutation.SetMyListButtonStateMutation
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RecordingDetailViewModel.mutateRecordingDetail(collector: FlowCollector<ProgramDetailMutation>) {
    collector.emit(SetMyListButtonStateMutation(MyListButtonState.Adding))
    try {
        recommendationRepository.addToMyList(
            id = eventId,
            reminderTime = null,
            type = RecommendationType.Recording
        )
        collector.emit(SetMyListButtonStateMutation(MyListButtonState.Remove))
    } catch (e: Throwable) {
        // The failure goes to channelErrorEvents before the button state is reverted.
        channelErrorEvents.send(e)
        collector.emit(SetMyListButtonStateMutation(MyListButtonState.Add))
    }
}
