/*
 * Asks the media library view model to load by sending LoadAction on its actions channel.
 */
package app.fragments

import eu.obvano.tv.fragments.EventDetailFragment
import app.viewmodels.MediaLibraryViewModel

class EventDetailBindUiAction(
    private val fragment: EventDetailFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.actions.send(MediaLibraryViewModel.Action.LoadAction)
    }
}
