/*
 * Converts each revisioned list of row models into Leanback rows and submits them to the search
 * fragment's results adapter.
 */
package app.fragments

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import app.home.HomeRowModel
import app.home.HomeRowPresenter
import app.tvui.Revisioned
import eu.obvano.tv.fragments.SearchFragment
import kotlinx.coroutines.flow.FlowCollector

class SearchRowsCollector(
    private val fragment: SearchFragment,
) : FlowCollector<Revisioned<List<HomeRowModel>>> {

    override suspend fun emit(value: Revisioned<List<HomeRowModel>>) {
        fragment.supportFragment.resultsAdapter!!.submitList(value.value.map { rowModel ->
            val rowAdapter = ArrayObjectAdapter(fragment.supportFragment.viewModel!!)
                .apply { setItems(rowModel.cardModels, null) }
            // The header id is the row id, so a row keeps the same header id across submissions.
            val header = HeaderItem(rowModel.rowId, rowModel.title)
            HomeRowPresenter(rowModel.rowType, header, rowAdapter)
        }, null)
    }
}
