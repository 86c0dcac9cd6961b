/*
 * Turns the recording player's view model rows into leanback rows. On each new revision, card
 * items become ItemRow and home-row items become HomeRowPresenter with their own card adapter. The
 * mapped rows are submitted after the player's existing rows, and each row's default focus index
 * is first recorded by row id.
 */
package app.fragments

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import app.home.HomeRowPresenter
import app.home.ItemRow
import app.home.ListItem2
import app.tvui.Revisioned
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import timber.log.Timber

object RecordingPlayerBindUiJob {
    /**
     * Bind view model actions/flows to ui in a coroutine.
     */
    suspend fun RecordingPlayerFragment.bindUi() {
        // Rows are rebuilt only when the revision changes; a new list with the same revision is
        // ignored.
        viewModel.state
            .map { state -> state.rows }
            .distinctUntilChangedBy { it.revision }
            .collect(PlaybackRowsCollector(fragment = this))
    }

    private class PlaybackRowsCollector(private val fragment: RecordingPlayerFragment) : FlowCollector<Revisioned<List<ListItem2>>> {
        override suspend fun emit(value: Revisioned<List<ListItem2>>) {
            Timber.d("rows: " + value.value)

            val playbackFragment = this.fragment.playbackFragment

            // default focus index per row id; a missing default focus maps to 0
            playbackFragment.positionsById = value.value.filterIsInstance<ListItem2.HomeRowListItem>().associate {
                // defaultFocus counts from 1, so 3 gives index 2; if row ids repeat, the last row
                // wins.
                Pair(it.model.rowId, (it.model.defaultFocus ?: 1) - 1)
            }

            val nextAdapter = playbackFragment.rowsAdapter

            // Copied with toList so the rows added below are fixed at this point.
            val prevEntries = playbackFragment.playerAdapter.rows.toList()

            val nextEntries = value.value.map { item ->
                when (item) {
                    is ListItem2.CardListItem -> {
                        ItemRow().apply {
                            cardModel = item.cardModel
                        }
                    }
                    is ListItem2.HomeRowListItem -> {
                        val cardObjectAdapter = ArrayObjectAdapter(playbackFragment.playbackViewModel.value).apply {
                            // A null diff callback replaces the row's cards wholesale.
                            setItems(item.model.cardModels, null)
                        }
                        val header = HeaderItem(item.model.rowId, item.model.title)
                        HomeRowPresenter(item.model.rowType, header, cardObjectAdapter)
                    }
                }
            }

            // The player's current rows stay first, and the mapped rows follow in view model
            // order.
            nextAdapter.resubmitList(prevEntries + nextEntries)
        }
    }
}
