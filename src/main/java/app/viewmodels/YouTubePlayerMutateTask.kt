/*
 * Refreshes the recommendation rows for one id. The id is emitted first, then the rows fetched for
 * that id with type Youtube, each mapped to a row item. Any failure ends in an empty row list
 * instead of an error.
 */
package app.viewmodels

import app.viewmodels.RecommendationViewModel as YouTubePlayerViewModel

import app.home.toHomeRowModel as toRowItem
import app.viewmodels.RecommendationViewModel.Action
import app.viewmodels.RecommendationViewModel.Mutation
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector

class YouTubePlayerMutateTask(
    private val action: Action.RefreshRecommendations,
    private val viewModel: YouTubePlayerViewModel
) {
    suspend operator fun invoke(
        collector: FlowCollector<Mutation>
    ) {
        // The id is set before any fetch, so the state holds it even when the rows end up empty.
        collector.emit(
            Mutation.SetRecommendationId(action.id)
        )
        try {
            // Recommendations are fetched only when the customer's recommendationsEnabled flag is set;
            // otherwise the rows are cleared.
            val recommendationRows = if (viewModel.customerRepository.fetch().recommendationsEnabled) {
                viewModel.recommendationRepository.getEventRecommendations(
                    id = action.id,
                    type = RecommendationType.Youtube
                ).map { row -> row.toRowItem() }
            } else {
                emptyList()
            }
            collector.emit(
                Mutation.SetRecommendationRows(recommendationRows)
            )
        } catch (cause: Throwable) {
            // Any failure, including one from customerRepository.fetch, clears the rows; the cause
            // is not reported anywhere.
            collector.emit(
                Mutation.SetRecommendationRows(emptyList())
            )
        }
    }
}
