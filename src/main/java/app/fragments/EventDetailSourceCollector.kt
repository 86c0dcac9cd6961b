/*
 * Forwards each collected value's home rows to the downstream collector, treating every value as
 * MediaLibraryViewModel.State.
 */
package app.fragments

import app.home.HomeRow
import app.viewmodels.MediaLibraryViewModel
import kotlinx.coroutines.flow.FlowCollector

class EventDetailSourceCollector<T>(
    private val downstream: FlowCollector<List<HomeRow>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value of another type fails this cast.
        val state = value as MediaLibraryViewModel.State
        downstream.emit(state.rows)
    }
}
