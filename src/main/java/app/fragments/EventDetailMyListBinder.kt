/*
 * Sends one ToggleMyListAction to the event detail fragment's view model each time bind is called.
 */
package app.fragments

import app.viewmodels.MediaLibraryViewModel
import eu.obvano.tv.fragments.EventDetailFragment

internal class EventDetailMyListBinder(
    private val fragment: EventDetailFragment,
) {
    suspend fun bind() {
        fragment.viewModel.actions.send(MediaLibraryViewModel.Action.ToggleMyListAction)
    }
}
