/*
 * Removes the current VOD from the user's list and shows Removing while the call runs. On success
 * the button shows Add. On failure the error is sent on mutationChannel and the button goes back
 * to Remove.
 */
package app.viewmodels

import app.viewmodels.VodDetailStore as VodPlayerViewModel

import app.model.MyListButtonState
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun VodPlayerMutateContinuation(viewModel: VodPlayerViewModel, collector: FlowCollector<VodPlayerViewModel.Mutation>) {
    // If no VOD id is loaded, nothing is emitted and the button is left as it is.
    val vod = viewModel.state.vod?.id ?: return
    collector.emit(VodPlayerViewModel.Mutation.SetMyListButtonState(MyListButtonState.Removing))
    try {
        viewModel.recommendationRepository.removeFromMyList(vod, RecommendationType.VOD)
        collector.emit(VodPlayerViewModel.Mutation.SetMyListButtonState(MyListButtonState.Add))
    } catch (e: Throwable) {
        viewModel.mutationChannel.send(e)
        collector.emit(VodPlayerViewModel.Mutation.SetMyListButtonState(MyListButtonState.Remove))
    }
}
