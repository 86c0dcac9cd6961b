/*
 * Runs a search action as a short run of mutations: Reset always comes first, then exactly one
 * SetData or SetError.
 */
package app.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

suspend fun FlowCollector<SearchViewModel.Mutation>.mutate(action: SearchViewModel.Action.Search, viewModel: SearchViewModel) {
    emit(SearchViewModel.Mutation.Reset)

    try {
        val query = action.query
        // Queries shorter than two characters are not searched
        if (query.length < 2) {
            // The short query goes into SetData along with the empty list.
            emit(SearchViewModel.Mutation.SetData(cardModels = emptyList(), query = query))
            return
        }
        // The repository call runs on the repository's own I/O dispatcher, and the emits stay on
        // the collector's context.
        val rows = withContext(viewModel.repository.ioDispatcher) {
            viewModel.repository.searchRows(query)
        }
        emit(SearchViewModel.Mutation.SetData(cardModels = rows.map { it.toHomeRowModel() }, query = query))
    } catch (t: Throwable) {
        t.printStackTrace()
        emit(SearchViewModel.Mutation.SetError(t))
    }
}
