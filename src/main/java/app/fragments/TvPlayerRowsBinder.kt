/*
 * Keeps the playback fragment's row adapter in step with the rows held in the player's state. The
 * rows are wrapped in a Revisioned value, and a new list is built only when the revision differs
 * from the one before. Each rebuild also refreshes numberKeyMap from the rows that carry data. The
 * controls row is placed first, then one leanback row for each item, in state order.
 */
package app.fragments

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.Row
import app.home.PlayerRow as HomeItem
import app.home.HomeRowPresenter
import app.home.ItemRow
import timber.log.Timber
import app.tvui.Revisioned
import app.viewmodels.PlaybackViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy

/**
 * Binds viewModel.state.rows to PlaybackFragment.rowAdapter.
 */
internal class TvPlayerRowsBinder(
    private val playerFragment: TvPlayerFragment,
    private val rowsFragment: PlaybackFragment
) {
    suspend fun bind() {
        TvPlayerRowsFlow(playerFragment.viewModel.state)
            .distinctUntilChangedBy(TvPlayerRowsSelector)
            .collect(TvPlayerRowsPresenter(rowsFragment))
    }

    /**
     * distinctUntilChangedBy compares only consecutive keys. A revision that reappears later still
     * triggers a rebuild, while changed rows under the same revision are skipped.
     */
    private object TvPlayerRowsSelector : Function1<Revisioned<List<HomeItem>>, Any> {
        override fun invoke(v1: Revisioned<List<HomeItem>>): Any {
            return v1.revision
        }
    }

    private class TvPlayerRowsPresenter(
        private val rowsFragment: PlaybackFragment
    ) : FlowCollector<Revisioned<List<HomeItem>>> {
        override suspend fun emit(value: Revisioned<List<HomeItem>>) {
            Timber.d("rows: %s", value.value)
            val items = value.value
            val rows = ArrayList<HomeItem.Row>()
            for (item in items) {
                if (item is HomeItem.Row) {
                    rows.add(item)
                }
            }
            // Row id to zero-based number, 0 when the row has no number
            val map = LinkedHashMap<Long, Int>()
            for (row in rows) {
                // A row numbered 3 maps to 2. A row numbered 0 maps to -1. If two rows share an
                // id, the later value wins, and the key keeps its first insertion position.
                map[row.data.id] = row.data.number?.minus(1) ?: 0
            }
            rowsFragment.numberKeyMap = map

            val adapter = rowsFragment.rowAdapter
            // The playback controls row goes ahead of the content rows in every list passed to
            // resubmitList.
            val existing = listOf(
                rowsFragment.playbackAdapter.controlsRow
            )

            val newRows = ArrayList<Row>(items.size)
            for (item in items) {
                // Plain items become card rows. Data rows get a header built from their id and
                // title, plus an object adapter whose items are rendered by the fragment's lazily
                // created presenter source.
                val presenterRow = when (item) {
                    is HomeItem.Plain -> {
                        ItemRow().apply { setCards(item.cards) }
                    }
                    is HomeItem.Row -> {
                        val presenter = ArrayObjectAdapter(rowsFragment.dataSourceLazy.value)
                        presenter.setItems(item.data.items, null)
                        HomeRowPresenter(
                            item.data.rowType,
                            HeaderItem(
                                item.data.id,
                                item.data.title
                            ),
                            presenter
                        )
                    }
                }
                newRows.add(presenterRow)
            }

            adapter.resubmitList(
                existing + newRows
            )
        }
    }

    /**
     * This maps each PlaybackState to its rows, the same as source.map, and emits one value for
     * each state. Any filtering happens in the distinct step inside bind.
     */
    private class TvPlayerRowsFlow(
        private val source: Flow<PlaybackViewModel.PlaybackState>
    ) : Flow<Revisioned<List<HomeItem>>> {
        override suspend fun collect(
            collector: FlowCollector<Revisioned<List<HomeItem>>>
        ) {
            source.collect(TvPlayerRowsFlowCollector(collector))
        }

        private class TvPlayerRowsFlowCollector(
            private val collector: FlowCollector<Revisioned<List<HomeItem>>>
        ) : FlowCollector<PlaybackViewModel.PlaybackState> {
            override suspend fun emit(value: PlaybackViewModel.PlaybackState) {
                collector.emit(value.rows)
            }
        }
    }
}
