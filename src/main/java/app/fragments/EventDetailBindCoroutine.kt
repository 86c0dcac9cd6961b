/*
 * Turns each list of event-detail row entries into rows for the rows fragment. bind collects the
 * view model state through EventDetailSourceCollector, which is given EventRowsCollector as the
 * receiver for lists of HomeRowEntry. For each list, the collector stores focus positions by row
 * id on the rows fragment and then submits the built rows to its adapter.
 */
package app.fragments

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.d0_2
import app.home.HomeRowEntry
import app.home.HomeRowPresenter
import app.home.ItemRow
import eu.obvano.tv.fragments.EventDetailFragment
import sd.FlowCollector

class EventDetailBindCoroutine(
    private val fragment: EventDetailFragment
) {

    suspend fun bind() {
        val state = fragment.viewModel.state
        state.collect(EventDetailSourceCollector(EventRowsCollector(fragment)))
    }

    private class EventRowsCollector(
        private val fragment: EventDetailFragment
    ) : FlowCollector<List<HomeRowEntry>> {
        override suspend fun emit(rows: List<HomeRowEntry>) {
            val rowsFragment = fragment.rowsFragment

            // Row id to the position derived from its default focus, 0 when unset.
            val positions = rows
                .filterIsInstance<HomeRowEntry.ModelEntry>()
                .associateBy(
                    { row: HomeRowEntry.ModelEntry -> row.model.rowId },
                    { row: HomeRowEntry.ModelEntry ->
                        row.model.defaultFocus?.let { it - 1 } ?: 0
                    }
                )

            // For example, a row with defaultFocus 3 is stored as 2, and one with no default focus
            // as 0. If two model rows share a rowId, associateBy keeps the value from the later
            // one.
            rowsFragment.positionsById = positions

            // Builds one entry per input row, in the same order. An item entry becomes an ItemRow
            // holding its item. A model entry becomes a HomeRowPresenter over a card adapter and a
            // Leanback row built from its id and title.
            val builtEntries = rows.map { entry ->
                when (entry) {
                    is HomeRowEntry.ItemEntry -> {
                        ItemRow()
                            .apply { setItem(entry.item) }
                    }

                    is HomeRowEntry.ModelEntry -> {
                        // contentViewModel must be set by this point, or the !! throws.
                        val cardAdapter = ArrayObjectAdapter(
                            rowsFragment.contentViewModel!!
                        )
                        cardAdapter.setItems(
                            entry.model.cardModels,
                            null
                        )

                        val leanbackRow = d0_2(
                            entry.model.rowId,
                            entry.model.title
                        )

                        HomeRowPresenter(
                            entry.model.rowType,
                            leanbackRow,
                            cardAdapter
                        )
                    }
                }
            }

            // The rows fragment's adapter must already exist, or the !! throws.
            rowsFragment.adapter!!.submitList(builtEntries, null)
        }
    }
}
