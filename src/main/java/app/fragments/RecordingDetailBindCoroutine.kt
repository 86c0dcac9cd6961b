/*
 * Builds the recording-detail rows from the view model's state by collecting it through mapped
 * into a collector. Each emission records an initial focus index for each row and then submits the
 * converted rows to the rows fragment's adapter.
 */
package app.fragments

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import app.home.HomeRowPresenter
import app.home.ItemRow
import app.home.ListItem2
import eu.obvano.tv.fragments.RecordingDetailFragment
import kotlinx.coroutines.flow.FlowCollector

class RecordingDetailBindCoroutine(private val fragment: RecordingDetailFragment) {

    suspend fun run() {
        fragment.viewModel.state.collect(
            mapped(
                RecordingRowsCollector(fragment)
            )
        )
    }

    private class RecordingRowsCollector(private val fragment: RecordingDetailFragment): FlowCollector<List<ListItem2>> {
        override suspend fun emit(value: List<ListItem2>) {
            // defaultFocus is taken as one-based, so 3 becomes index 2; if two rows share an id,
            // the later one wins.
            val rowsFragment = fragment.rowsFragment
            // Row id -> position to focus initially (defaults to the first item)
            rowsFragment.rowIdsByEventId = value.filterIsInstance<ListItem2.HomeRowListItem>()
                .associate { Pair(it.model.rowId, it.model.defaultFocus?.let { it - 1 } ?: 0) }
            // Card items become ItemRow instances bound to their item. Home-row items become a
            // HomeRowPresenter with a header and an ArrayObjectAdapter of their card models, and
            // all of them use the fragment's presenter selector.
            rowsFragment.adapter!!.submitList(value.map { 
                when (it) {
                    is ListItem2.CardListItem -> ItemRow().apply { bind(it.item) }
                    is ListItem2.HomeRowListItem -> {
                        val cardPresenter = rowsFragment.presenterSelector!!
                        val adapter = ArrayObjectAdapter(cardPresenter)
                        adapter.setItems(it.model.cardModels, null)
                        val header = HeaderItem(it.model.rowId, it.model.title)
                        HomeRowPresenter(it.model.rowType, header, adapter)
                    }
                }
            }, null)
        }
    }
}
