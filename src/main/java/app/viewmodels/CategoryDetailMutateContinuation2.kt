/*
 * Marks the category's my-list button as Removing, then asks the repository to remove the category
 * from my list. On success the button becomes Add. On any failure the error goes to the view
 * model's refresh error channel and the button returns to Remove.
 */
package app.viewmodels

import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector
import app.model.MyListButtonState
import app.viewmodels.CategoryViewModel.Mutation

internal class CategoryDetailMutateContinuation2(
  val viewModel: CategoryViewModel,
) {
  suspend fun invoke(
    collector: FlowCollector<Mutation>,
  ) {
    collector.emit(
      Mutation.SetMyListButtonState(MyListButtonState.Removing)
    )
    try {
      viewModel.recommendationRepository.removeFromMyList(viewModel.categoryId, RecommendationType.Category)
      collector.emit(
        Mutation.SetMyListButtonState(MyListButtonState.Add)
      )
    } catch (e: Throwable) {
      // The error is sent before the button state is restored, so the channel gets it even if the
      // next emit is slow.
      viewModel.refreshErrorChannel.send(e)
      collector.emit(
        Mutation.SetMyListButtonState(MyListButtonState.Remove)
      )
    }
  }
}
