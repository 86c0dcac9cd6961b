/*
 * Clears any earlier error, then fetches preview recommendations for the view model's id and type.
 * It emits them as home cards, or emits SetError if the fetch or mapping fails.
 */
package app.viewmodels

import app.home.HomeCardMapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.viewmodels.NextPlaybackItemsViewModel.Mutation

suspend operator fun FlowCollector<Mutation>.invoke(
    viewModel: NextPlaybackItemsViewModel
) {
    emit(Mutation.ClearError)

    try {
        // Only the fetch runs on the IO dispatcher; the mapping runs after withContext returns.
        val items = withContext(viewModel.recommendationRepository.ioDispatcher) {
            viewModel.recommendationRepository.fetchPreviews(
                viewModel.recommendationId,
                viewModel.type
            )
        }.map { recommendation ->
            HomeCardMapper.toHomeCardModel(recommendation, null, null)
        }

        emit(Mutation.SetData(items))
    } catch (error: Throwable) {
        error.printStackTrace()
        emit(Mutation.SetError(error))
    }
}
