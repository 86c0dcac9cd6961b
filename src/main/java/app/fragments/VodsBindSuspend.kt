package app.fragments

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import app.home.HomeRowPresenter
import eu.obvano.tv.fragments.VodsFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map

/**
 * Suspend body for [VodsFragment]'s `bindUi`.
 *
 * Each time the revision of `state.rows` changes, the rows are rebuilt (one card adapter and
 * header per row) and submitted to the rows fragment's adapter.
 */
internal class VodsBindSuspend(
    private val fragment: VodsFragment,
) {
    suspend fun run() {
        // Rows are rebuilt only when the revision changes; a new list with the same revision is
        // ignored.
        requireViewModel(fragment).state.map { it.rows }
            .distinctUntilChangedBy { it.revision }
            .collect { revisionedRows ->
                val rows =
                    revisionedRows.value.map { row ->
                        val rowsAdapter = ArrayObjectAdapter(fragment.rowsFragment.contentViewModel)
                        // Each row gets a fresh adapter, so card adapters are never reused across
                        // revisions.
                        rowsAdapter.setItems(row.cardModels, null)
                        HomeRowPresenter(
                            row.rowType,
                            HeaderItem(row.rowId, row.title),
                            rowsAdapter,
                        )
                    }
                // An empty row list clears the rows fragment; the null callback means nothing runs
                // after the diff.
                fragment.rowsFragment.adapter.submitList(rows, null)
            }
    }
}
