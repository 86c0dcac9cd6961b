/*
 * Forwards each notifications state's error field downstream unchanged, including null, which the
 * error collector uses to clear the text.
 */
package app.fragments

import app.viewmodels.NotificationsViewModel
import kotlinx.coroutines.flow.FlowCollector

class NotificationsErrorMapper(private val collector: FlowCollector<Throwable?>) : FlowCollector<NotificationsViewModel.State> {
    override suspend fun emit(value: NotificationsViewModel.State) {
        collector.emit(value.error)
    }
}
