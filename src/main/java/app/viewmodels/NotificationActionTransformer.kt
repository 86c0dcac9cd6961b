/*
 * Handles a dismiss action: it deletes the notification by id on the session's IO dispatcher and
 * then emits LoadNotifications. If there is no session, or the deletion throws, the stack trace is
 * printed and the reload is still requested.
 */
package app.viewmodels

import kotlinx.coroutines.withContext
import app.repository.deleteNotificationWithId
import kotlinx.coroutines.flow.FlowCollector

class NotificationActionTransformer(
    private val viewModel: NotificationsViewModel,
    private val action: NotificationsViewModel.Action
) {
    public suspend fun transform(collector: FlowCollector<NotificationsViewModel.Action>) {
        try {
            viewModel.session?.let {
                withContext(it.ioDispatcher) {
                    it.deleteNotificationWithId((action as NotificationsViewModel.Action.DismissNotificationWithId).id)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // Runs after the try block in every case, so the list refreshes whether the delete
        // succeeded, failed or was skipped.
        collector.emit(NotificationsViewModel.Action.LoadNotifications)
    }
}
