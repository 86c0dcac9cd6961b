/*
 * Rebuilds the home screen's rows whenever the rows' revision in the view model state changes, and
 * submits them to the rows fragment's adapter. Each row model becomes a single ItemRow or a
 * HomeRowPresenter with its own card adapter.
 */
package app.fragments

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import app.home.HomeRowPresenter
import app.home.ItemRow
import app.model.ProgramType
import app.fragments.HomeRowsTopPadding as ScheduledTask
import eu.obvano.tv.fragments.HomeFragment
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map

class HomeRowsBindUiCollector(private val fragment: HomeFragment) {
    suspend operator fun invoke() {
        fragment.viewModel
            .stateFlow
            .map { it.rows }
            .distinctUntilChangedBy { it.revision }
            .collect { rows ->
                val rowsSupportFragment = fragment.rowsFragment
                // The !! throws NullPointerException if the rows fragment has no adapter yet, so
                // this collector must not start before that adapter is set.
                val rowsAdapter = rowsSupportFragment.adapter!!

                val listRow =
                    rows.value.map { rowModel ->
                        when (rowModel.rowStyle) {
                            // first() throws NoSuchElementException for a full-width row with no
                            // cards, so such rows need at least one card.
                            ProgramType.FullWidth -> {
                                // A full-width row shows only its first card.
                                ItemRow().apply { cardModel = rowModel.cardModels.first() }
                            }

                            else -> {
                                val listRowAdapter =
                                    ArrayObjectAdapter(rowsSupportFragment.contentViewModel!!)
                                // Each row gets a fresh adapter, and with a null diff callback
                                // setItems replaces its whole contents instead of diffing them.
                                listRowAdapter.setItems(rowModel.cardModels, null)
                                HomeRowPresenter(
                                    rowModel.rowType,
                                    HeaderItem(rowModel.rowId, rowModel.title),
                                    listRowAdapter,
                                )
                            }
                        }
                    }

                // ScheduledTask receives the row models themselves, not only the built rows,
                // together with the fragment and 9.
                rowsAdapter.submitList(listRow, ScheduledTask(rowsSupportFragment, rows.value, 9))
            }
    }
}
