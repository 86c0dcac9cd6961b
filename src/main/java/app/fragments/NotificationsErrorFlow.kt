/*
 * Exposes a notifications state stream as a stream of nullable errors by collecting the source
 * through NotificationsErrorMapper, one error per state.
 */
package app.fragments

import app.viewmodels.NotificationsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotificationsErrorFlow(private val source: Flow<NotificationsViewModel.State>) : Flow<Throwable?> {
    override suspend fun collect(collector: FlowCollector<Throwable?>) {
        source.collect(NotificationsErrorMapper(collector))
    }
}
