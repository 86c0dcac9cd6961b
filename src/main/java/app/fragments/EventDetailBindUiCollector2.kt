/*
 * Collects the event detail view model's error flow, showing a toast for every error it emits
 * while collection runs.
 */
package app.fragments

import eu.obvano.tv.fragments.EventDetailFragment

class EventDetailBindUiCollector2(private val fragment: EventDetailFragment) {
    suspend fun collect() {
        fragment.viewModel.errorFlow.collect(EventDetailErrorToaster(fragment))
    }
}
