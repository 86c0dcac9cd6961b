/*
 * Adds the currently playing event to My List and shows progress through the button state: Adding
 * while the request runs, Remove on success, and Add again on failure, when the error also goes to
 * the view model's error channel. It casts the view model state to PlaybackState and returns
 * without emitting anything if there is no current event.
 */
package app.viewmodels

import app.viewmodels.PlaybackViewModel as TvPlayerViewModel

import app.model.MyListButtonState
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector
import app.viewmodels.PlaybackViewModel.PlayerMutation
import app.viewmodels.PlaybackViewModel.PlaybackState

class TvPlayerMutation(
    private val viewModel: TvPlayerViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<PlayerMutation>) {
        val eventId = (viewModel.state as PlaybackState).event?.id ?: return

        collector.emit(PlayerMutation.SetCurrentEventMyListButtonState(MyListButtonState.Adding))

        try {
            viewModel.recommendationRepository.addToMyList(
                id = eventId,
                reminderTime = null,
                type = RecommendationType.TV
            )

            collector.emit(PlayerMutation.SetCurrentEventMyListButtonState(MyListButtonState.Remove))
        } catch (t: Throwable) {
            viewModel.errorChannel.send(t)
            collector.emit(PlayerMutation.SetCurrentEventMyListButtonState(MyListButtonState.Add))
        }
    }
}
