/*
 * Refreshes the media library view model each time a cache sync signal arrives, while the calling
 * coroutine keeps collecting.
 */
package app.fragments

import app.auth.SyncSignals
import app.auth.SyncTarget
import app.viewmodels.MediaLibraryViewModel
import eu.obvano.tv.fragments.EventDetailFragment

internal class EventDetailBindUi(private val fragment: EventDetailFragment) {
    suspend fun invokeSuspend() {
        SyncSignals.observe(setOf(SyncTarget.Cache))
            .collect {
                // The signal's own value is ignored, and each emission yields one RefreshAction.
                fragment.viewModel.actions.send(MediaLibraryViewModel.Action.RefreshAction)
            }
    }
}
