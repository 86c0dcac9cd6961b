/*
 * Sends LoadNotifications through the notifications view model's action channel, suspending until
 * the channel takes it.
 */
package app.fragments

import app.viewmodels.NotificationsViewModel
import eu.obvano.tv.fragments.NotificationsFragment

internal class NotificationsBindUiJob(private val fragment: NotificationsFragment) {
    suspend fun invokeSuspend() {
        NotificationsFragment.getViewModel(fragment).actions.send(NotificationsViewModel.NotificationsAction.LoadNotifications)
    }
}
