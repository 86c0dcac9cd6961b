/*
 * Dismisses the notification held by a list item by sending its id to the view model's actions.
 */
package app.fragments

import app.home.ListItem
import app.viewmodels.NotificationsViewModel
import eu.obvano.tv.fragments.NotificationsFragment

class NotificationsEmitter(private val fragment: NotificationsFragment, private val item: Any) {

    suspend fun emit() {
        // The item must be a NotificationItem, or the cast throws.
        fragment.viewModel.actions.send(NotificationsViewModel.NotificationsAction.DismissNotification((item as ListItem.NotificationItem).notification.notificationId))
    }
}
