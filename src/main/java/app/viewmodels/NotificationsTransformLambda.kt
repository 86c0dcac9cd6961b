package app.viewmodels

import app.repository.DeleteAllNotificationsCoroutine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Flow body of [NotificationsViewModel] that deletes all notifications on the
 * session's dispatcher (errors are only printed) and then emits LoadNotifications.
 */
internal class NotificationsTransformLambda(
    private val viewModel: NotificationsViewModel
) {
    /** Runs the flow body, emitting into [collector]. */
    suspend fun invoke(collector: FlowCollector<NotificationsViewModel.Action>) {
        try {
            // With no session the delete is skipped entirely, yet LoadNotifications is still
            // emitted.
            viewModel.session?.let { session ->
                withContext(session.ioDispatcher) { DeleteAllNotificationsCoroutine(session)() }
            }
        } catch (t: Throwable) {
            // Delete failures are printed only, so a reload follows whether or not deletion
            // succeeded.
            t.printStackTrace()
        }
        collector.emit(NotificationsViewModel.Action.LoadNotifications)
    }
}
