/*
 * Asks the fragment's MediaLibraryViewModel to refresh by emitting RefreshAction into its actions
 * flow.
 */
package app.fragments

import app.viewmodels.MediaLibraryViewModel
import eu.obvano.tv.fragments.EventDetailFragment

internal suspend fun EventDetailFragment.eventDetailBindCoroutine2() {
    viewModel.actions.emit(MediaLibraryViewModel.Action.RefreshAction)
}
