/*
 * Sends a Submit action to the VOD detail fragment's profile selection view model.
 */
package app.fragments

import app.viewmodels.ProfileSelectionViewModel
import eu.obvano.tv.fragments.VodDetailFragment

class VodDetailBindingCoroutine(
    private val fragment: VodDetailFragment,
) {
    suspend fun invoke() {
        fragment.viewModel.actions.send(ProfileSelectionViewModel.Action.Submit)
    }
}
