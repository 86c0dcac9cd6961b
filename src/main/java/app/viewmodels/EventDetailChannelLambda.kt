/*
 * Removes the view model's event from the TV my-list and moves the button from Removing to Add on
 * success. On failure, it sends the error to refreshEvents and puts the button back to Remove.
 */
package app.viewmodels

import app.viewmodels.MediaLibraryViewModel as EventDetailViewModel

import app.model.MyListButtonState
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector
import app.viewmodels.MediaLibraryViewModel.Mutation

private suspend operator fun FlowCollector<Mutation>.invoke(viewModel: EventDetailViewModel) {
    // This is emitted before the suspending call, so the button shows that a removal is pending.
    emit(Mutation.SetMyListButtonState(MyListButtonState.Removing))

    try {
        viewModel.recommendationRepository.removeFromMyList(
            viewModel.eventId,
            RecommendationType.TV
        )
        emit(Mutation.SetMyListButtonState(MyListButtonState.Add))
    } catch (error: Throwable) {
        viewModel.refreshEvents.send(error)

        // Update button state
        emit(Mutation.SetMyListButtonState(MyListButtonState.Remove))
    }
}

/** Removes the programme from my list. */
internal suspend fun FlowCollector<Mutation>.removeEventFromMyList(viewModel: EventDetailViewModel) = invoke(viewModel)
