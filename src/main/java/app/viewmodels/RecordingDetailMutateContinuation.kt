/*
 * Removes a recording from the user's list while driving the My List button through its states:
 * Removing first, then Add on success.
 */
package app.viewmodels

import app.viewmodels.ProgramDetailViewModel as RecordingDetailViewModel

import app.model.MyListButtonState
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector

private suspend fun RecordingDetailViewModel.mutate(
    flow: FlowCollector<RecordingDetailViewModel.ProgramDetailMutation>,
) {
    flow.emit(
        RecordingDetailViewModel.ProgramDetailMutation.SetMyListButtonStateMutation(
            state = MyListButtonState.Removing,
        ),
    )
    try {
        // Uses eventId as the recording's id and marks the type as Recording.
        recommendationRepository.removeFromMyList(
            id = eventId,
            type = RecommendationType.Recording,
        )
        flow.emit(
            RecordingDetailViewModel.ProgramDetailMutation.SetMyListButtonStateMutation(
                state = MyListButtonState.Add,
            ),
        )
    } catch (e: Throwable) {
        // On failure the error goes to customerErrorEvents and the button returns to Remove, since
        // the item is still listed.
        customerErrorEvents.send(e)
        flow.emit(
            RecordingDetailViewModel.ProgramDetailMutation.SetMyListButtonStateMutation(
                state = MyListButtonState.Remove,
            ),
        )
    }
}

/** Removes the recording from my list. */
internal suspend fun RecordingDetailViewModel.removeFromMyList(
    flow: FlowCollector<RecordingDetailViewModel.ProgramDetailMutation>,
) = mutate(flow)
