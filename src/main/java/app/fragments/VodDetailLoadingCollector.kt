/*
 * Sends one refresh action to the VOD detail screen's view model and then returns.
 */
package app.fragments

import app.viewmodels.ProfileSelectionViewModel
import eu.obvano.tv.fragments.VodDetailFragment

internal class VodDetailLoadingCollector(private val fragment: VodDetailFragment) {
    suspend fun bindLoading() {
        fragment.viewModel.actions.send(ProfileSelectionViewModel.Action.Refresh())
    }
}
