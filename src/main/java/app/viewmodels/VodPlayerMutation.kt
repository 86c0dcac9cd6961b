/*
 * Adds the current VOD to My List and moves the button through Adding, then Remove on success, or
 * back to Add after the failure is sent to the store's mutation channel.
 */
package app.viewmodels

import app.viewmodels.VodDetailStore as VodPlayerViewModel

import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector
import app.model.MyListButtonState

class VodPlayerMutation(
    private val viewModel: VodPlayerViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<VodPlayerViewModel.Mutation>) {
        // Without a loaded vod nothing is emitted and the button keeps its current state.
        val vod = viewModel.state.vod ?: return

        collector.emit(VodPlayerViewModel.Mutation.SetMyListButtonState(MyListButtonState.Adding))

        try {
            viewModel.recommendationRepository.addToMyList(vod.id, null, RecommendationType.VOD)
        } catch (e: Throwable) {
            viewModel.mutationChannel.send(e)
            collector.emit(VodPlayerViewModel.Mutation.SetMyListButtonState(MyListButtonState.Add))
            return
        }

        try {
            collector.emit(VodPlayerViewModel.Mutation.SetMyListButtonState(MyListButtonState.Remove))
        } catch (e: Throwable) {
            viewModel.mutationChannel.send(e)
            collector.emit(VodPlayerViewModel.Mutation.SetMyListButtonState(MyListButtonState.Add))
        }
    }
}
