/*
 * Requests a notifications refresh by sending one Refresh action to the view model.
 */
package app.fragments

import app.viewmodels.NotificationsViewModel
import eu.obvano.tv.fragments.NotificationsFragment

internal suspend fun NotificationsFragment.emitRefresh() {
	viewModel.actions.send(NotificationsViewModel.NotificationsAction.Refresh)
}
