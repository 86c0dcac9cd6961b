/*
 * Sends one ToggleRecordAction to the event detail view model each time collect is called, then
 * returns.
 */
package app.fragments

import app.viewmodels.MediaLibraryViewModel
import eu.obvano.tv.fragments.EventDetailFragment

class EventDetailActionCollector(private val fragment: EventDetailFragment) {
    suspend fun collect() {
        fragment.viewModel.actions.send(MediaLibraryViewModel.Action.ToggleRecordAction)
    }
}
