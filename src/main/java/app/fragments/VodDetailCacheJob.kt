/*
 * Sends one Retry action to the view model's actions, then returns.
 */
package app.fragments

import eu.obvano.tv.fragments.VodDetailFragment

suspend fun VodDetailFragment.VodDetailCacheJob() {
    viewModel.actions.send(ProfileSelectionViewModel.Action.Retry)
}
