/*
 * Emits my-list button states around a repository call that adds the view model's category to My
 * List: Adding first, then Remove on success, or Add after the failure is sent to the view model's
 * error channel.
 */
package app.viewmodels

import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector
import app.model.MyListButtonState

class CategoryDetailMutation(
    private val viewModel: CategoryDetailViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<CategoryDetailViewModel.Mutation>) {
        collector.emit(CategoryDetailViewModel.Mutation.SetMyListButtonState(MyListButtonState.Adding))

        try {
            // A throw here ends the call early with the button back at Add, so Remove is never
            // emitted.
            viewModel.recommendationRepository.addToMyList(viewModel.categoryId,
                null, RecommendationType.Category)
        } catch (e: Throwable) {
            viewModel.loadErrorChannel.send(e)
            collector.emit(CategoryDetailViewModel.Mutation.SetMyListButtonState(MyListButtonState.Add))
            return
        }

        try {
            collector.emit(CategoryDetailViewModel.Mutation.SetMyListButtonState(MyListButtonState.Remove))
        } catch (e: Throwable) {
            viewModel.loadErrorChannel.send(e)
            collector.emit(CategoryDetailViewModel.Mutation.SetMyListButtonState(MyListButtonState.Add))
        }
    }
}
