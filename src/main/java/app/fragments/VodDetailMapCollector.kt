/*
 * Lets a collector of row lists receive profile-selection states; only each state's rows list is
 * passed along.
 */
package app.fragments

import app.home.Row
import app.viewmodels.ProfileSelectionViewModel
import sd.FlowCollector

// Forwards the rows of each emitted state.
class VodDetailMapCollector(
    private val upstream: FlowCollector<List<Row>>
) : FlowCollector<ProfileSelectionViewModel.State> {
    override suspend fun emit(it: ProfileSelectionViewModel.State) {
        upstream.emit(it.rows)
    }
}
