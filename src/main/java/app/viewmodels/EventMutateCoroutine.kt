/*
 * Adds the current event to the list via the recommendation repository, emitting button states:
 * Adding before the call, then Remove if it returns or Add if it throws.
 */
package app.viewmodels

import app.viewmodels.MediaLibraryViewModel as EventDetailViewModel

import app.model.MyListButtonState
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<EventDetailViewModel.Mutation>.mutate(viewModel: EventDetailViewModel) {
    emit(
        EventDetailViewModel.Mutation.SetMyListButtonState(MyListButtonState.Adding)
    )
    try {
        viewModel.recommendationRepository.addToMyList(viewModel.eventId, null, RecommendationType.TV)
        emit(
            EventDetailViewModel.Mutation.SetMyListButtonState(MyListButtonState.Remove)
        )
    } catch (error: Throwable) {
        // The error is sent first, then the button reverts to Add for any thrown failure.
        viewModel.errorEvents.send(error)
        emit(
            EventDetailViewModel.Mutation.SetMyListButtonState(MyListButtonState.Add)
        )
    }
}
