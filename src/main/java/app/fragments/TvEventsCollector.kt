package app.fragments

import app.home.EventCardModel
import app.tvui.Revisioned
import eu.obvano.tv.fragments.TvEventsFragment
import kotlinx.coroutines.flow.FlowCollector

class TvEventsCollector(
    private val fragment: TvEventsFragment,
) : FlowCollector<Revisioned<List<EventCardModel>>> {

    override suspend fun emit(value: Revisioned<List<EventCardModel>>) {
        // onListCommitted runs after the adapter applies the list, not when submitList returns.
        val gridFragment = fragment.gridFragment
        // The grid is told once the new list has been applied
        gridFragment.adapter.submitList(value.value) { gridFragment.onListCommitted() }
    }
}
