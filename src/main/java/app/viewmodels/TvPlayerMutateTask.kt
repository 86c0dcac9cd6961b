/*
 * Removes the current event from the TV my-list and drives the my-list button through its states:
 * Removing while the repository call runs, then Add on success, or Remove after the error is sent
 * to the view model's error channel.
 */
package app.viewmodels

import app.viewmodels.PlaybackViewModel as TvPlayerViewModel

import app.model.MyListButtonState
import app.viewmodels.PlaybackViewModel.PlayerMutation as Mutation
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector

class TvPlayerMutateTask(
    private val viewModel: TvPlayerViewModel
) {
    suspend operator fun invoke(
        collector: FlowCollector<Mutation>
    ) {
        val state = viewModel.state
        // With no current event nothing is emitted and the button state is left as it was.
        val eventId = state.event?.id ?: return
        collector.emit(Mutation.SetCurrentEventMyListButtonState(MyListButtonState.Removing))
        try {
            viewModel.recommendationRepository.removeFromMyList(eventId, RecommendationType.TV)
            collector.emit(Mutation.SetCurrentEventMyListButtonState(MyListButtonState.Add))
        } catch (cause: Throwable) {
            viewModel.errorChannel.send(cause)
            collector.emit(Mutation.SetCurrentEventMyListButtonState(MyListButtonState.Remove))
        }
    }
}
