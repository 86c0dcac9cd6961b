package app.fragments

import app.auth.SyncSignals
import app.auth.SyncTarget
import app.viewmodels.ProfileSelectionViewModel
import eu.obvano.tv.fragments.VodDetailFragment

/**
 * Sends a refresh action to the [VodDetailFragment]'s view model whenever the cache signal fires.
 */
internal class VodDetailBindUiJob2 (
    private val fragment: VodDetailFragment,
    ){
    /**
     * Each cache signal produces a fresh Refresh action; identical consecutive signals are not
     * filtered, so every one reaches the view model.
     */
    suspend fun run() {
        SyncSignals.merge(listOf(
            SyncTarget.Cache
        )).collect {
            fragment.viewModel.actions.send(ProfileSelectionViewModel.Action.Refresh())
        }
    }
}
