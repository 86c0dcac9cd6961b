/*
 * Rebuilds the playback screen's rows whenever the rows revision in the player state changes. For
 * each new list it first sets the focus map for recommendation rows. It then submits new row
 * adapters: VOD rows become an item row, and recommendation rows become a presenter with a title
 * header over a card adapter.
 */
package app.fragments

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import app.home.HomeRowPresenter
import app.home.ItemRow
import app.home.Row
import timber.log.Timber
import app.tvui.Revisioned as IdentifiedValue
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map

internal class VodPlaybackRowsCollector(private val fragment: VodPlayerFragment) {
    suspend fun bindRows() {
        fun onRowsChanged(rows: IdentifiedValue<List<Row>>) {
            Timber.d("rows: %s", rows.value)

            fragment.playbackFragment.apply {
                // The focus value is defaultFocus minus one, so 3 gives 2, and a null focus gives
                // 0. If two rows share an id, the later row's value wins.
                progressMap = rows.value
                    .asSequence()
                    .filterIsInstance<Row.Rows>()
                    .associateBy({ it.model.rowId }, { it.model.defaultFocus?.minus(1) ?: 0 })

                // The controls row stays first, followed by one row per content row.
                val newAdapters = listOf(playbackAdapter.controlsRow) + rows.value.map {
                    when (it) {
                        is Row.Vod -> ItemRow().apply { setItems(it.vod) }
                        is Row.Rows -> ArrayObjectAdapter(streamRepository).run {
                            val model = it.model
                            setItems(model.cardModels, null)

                            HomeRowPresenter(
                                model.rowType,
                                HeaderItem(model.rowId, model.title),
                                this
                            )
                        }
                    }
                }

                rowsAdapter.submitList(newAdapters)
            }
        }

        // Rows are compared only by revision, so a new list with the same revision is ignored.
        fragment.playerViewModel.state
            .map { it.rows }
            .distinctUntilChangedBy { it.revision }
            .collect(::onRowsChanged)
    }
}

/** A recommendation row's model, under the name this collector reads it by. */
private val Row.Rows.model get() = row
