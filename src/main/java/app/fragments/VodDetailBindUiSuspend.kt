/*
 * Keeps the VOD detail rows fragment in step with the detail view model. Each state's rows go to
 * VodDetailRowsUpdater. It first records a starting focus index for each item row, then rebuilds
 * header and card rows and replaces the adapter's contents.
 */
package app.fragments

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import app.home.HomeRowPresenter
import app.home.ItemRow
import app.home.VodDetailRow
import eu.obvano.tv.fragments.VodDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

internal object VodDetailBindUiSuspend {

    suspend fun invoke(vodDetailFragment: VodDetailFragment) {
        vodDetailFragment.viewModel.state
            .map { state -> state.rows }
            .collect(VodDetailRowsUpdater(vodDetailFragment))
    }

    class VodDetailRowsUpdater(val vodDetailFragment: VodDetailFragment) : FlowCollector<List<VodDetailRow>> {

        override suspend fun emit(value: List<VodDetailRow>) {
            val rows = value
            val vodRowsFragment = vodDetailFragment.rowsFragment
            val items = rows.filterIsInstance<VodDetailRow.Item>()
            // Initial focus position inside each row, keyed by row id
            val rowPositions = LinkedHashMap<Long, Int>()
            for (item in items) {
                val rowId = item.row.rowId
                val defaultFocus = item.row.defaultFocus
                // defaultFocus counts from 1, so 3 becomes index 2, and a missing value starts at
                // index 0.
                rowPositions[rowId] = if (defaultFocus == null) 0 else defaultFocus - 1
            }
            vodRowsFragment.rowPositions = rowPositions
            // Throws if the rows fragment's adapter is not set yet, so collection must only start
            // once it exists.
            val adapter = vodRowsFragment.adapter!!
            val listRows = rows.map { row ->
                when (row) {
                    is VodDetailRow.Header -> ItemRow().also { it.bind(row.row) }
                    is VodDetailRow.Item -> {
                        // The presenter must also be set before any item row arrives, or this
                        // throws.
                        val cardPresenter = vodRowsFragment.cardPresenter!!
                        val cardsAdapter = ArrayObjectAdapter(cardPresenter)
                        cardsAdapter.setItems(row.row.items, null)
                        val model = row.row
                        val headerItem = HeaderItem(model.rowId, model.title)
                        // The row type is passed on so the presenter can choose how this row is
                        // drawn.
                        HomeRowPresenter(model.rowType, headerItem, cardsAdapter)
                    }
                }
            }
            // Replaces every row at once with no diffing, so positions follow the order of the
            // incoming list.
            adapter.setItems(listRows, null)
        }
    }
}
