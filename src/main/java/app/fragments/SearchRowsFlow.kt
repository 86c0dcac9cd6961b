/*
 * Exposes the rows of a search StateFlow as a Flow. Collection runs until cancelled and may repeat
 * rows when other state fields change.
 */
package app.fragments

import app.home.HomeRowModel
import app.tvui.Revisioned
import app.viewmodels.SearchViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class SearchRowsFlow(
    private val source: StateFlow<SearchViewModel.State>,
) : Flow<Revisioned<List<HomeRowModel>>> {

    override suspend fun collect(collector: FlowCollector<Revisioned<List<HomeRowModel>>>) {
        source.collect(SearchRowsEmitter(collector))
    }
}
