/*
 * Maps the notifications state flow to its error field and sets the fragment's error text from
 * each emitted value.
 */
package app.fragments

import eu.obvano.tv.fragments.NotificationsFragment
import app.flows.FlowBuilders

class NotificationsBindUiCollector(private val fragment: NotificationsFragment) {
    suspend fun collect() {
        val flow = FlowBuilders.wrap(NotificationsErrorFlow(fragment.viewModel.stateFlow))
        flow.collect(NotificationsErrorCollector(fragment))
    }
}
