/*
 * Forwards only the revisioned rows of each search state, keeping the wrapper so later stages can
 * key on either the list or the revision.
 */
package app.fragments

import app.home.HomeRowModel
import app.tvui.Revisioned
import app.viewmodels.SearchViewModel
import kotlinx.coroutines.flow.FlowCollector

class SearchRowsEmitter(
    private val collector: FlowCollector<Revisioned<List<HomeRowModel>>>,
) : FlowCollector<SearchViewModel.State> {

    override suspend fun emit(value: SearchViewModel.State) {
        collector.emit(value.rows)
    }
}
