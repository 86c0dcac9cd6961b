/*
 * Sends Refresh to the profile-selection view model's actions, suspending until it is accepted.
 */
package app.fragments

import app.viewmodels.ProfileListViewModel
import eu.obvano.tv.fragments.ProfileSelectionFragment

internal suspend fun ProfileSelectionUiCollector(fragment: ProfileSelectionFragment) {
    fragment.viewModel.actions.send(
        ProfileListViewModel.Action.Refresh
    )
}
