/*
 * Sends a refresh action to the apps view model's action channel.
 */
package app.fragments

import app.viewmodels.RowListViewModel
import eu.obvano.tv.fragments.AppsFragment

internal suspend fun AppsFragment.refreshRows() {
    viewModel.actions.send(RowListViewModel.Action.RefreshAction)
}
