package app.viewmodels

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body of [SearchViewModel] that re-emits a search action only when its
 * query differs from the current state's query.
 */
internal class SearchTransformLambda(
    private val viewModel: SearchViewModel,
    private val action: SearchViewModel.Action
) {
    /** Runs the flow body, emitting into [collector]. */
    suspend fun invoke(collector: FlowCollector<SearchViewModel.Action>) {
        // The cast throws for any action other than Search.
        val query = (action as SearchViewModel.Action.Search).query
        // Repeating the current query emits nothing, so no new search runs.
        if (viewModel.state.query != query) {
            collector.emit(action)
        }
    }
}
