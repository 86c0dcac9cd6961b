/*
 * Feeds each new revision of the view model's row list into the rows fragment and keeps the
 * autoplay timer off while rows are applied. bind maps state to its rows, lets only a changed
 * revision through, and hands each one to the nested updater.
 */
package app.fragments

import app.home.HomeCardModel
import app.tvui.Revisioned
import eu.obvano.tv.fragments.NextPlaybackItemsFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map

internal class NextPlaybackItemsBinder(
    private val fragment: NextPlaybackItemsFragment,
) {
    suspend fun bind() {
        // Only rebuild the rows when a new revision of the list arrives
        fragment.viewModel.stateFlow
            .map { it.rows }
            .distinctUntilChangedBy { it.revision }
            .collect(NextPlaybackItemsRowsUpdater(fragment))
    }

    private class NextPlaybackItemsRowsUpdater(
        private val fragment: NextPlaybackItemsFragment,
    ) : FlowCollector<Revisioned<List<HomeCardModel>>> {

        override suspend fun emit(value: Revisioned<List<HomeCardModel>>) {
            // Stopping the timer first keeps autoplay from firing mid-update; it is started again
            // only from onCommit, after the submitted rows are committed.
            fragment.autoPlayTimer.cancel()
            fragment.rowsFragment.submitRows(list = value.value, onCommit = { fragment.autoPlayTimer.start() })
        }
    }
}
