/*
 * Submits the view model's notification list to the grid's diffing adapter once for each new
 * revision.
 */
package app.fragments

import app.home.ListItem
import app.tvui.DiffedObjectAdapter
import eu.obvano.tv.fragments.NotificationsFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class NotificationsBindUiCoroutine2(private val fragment: NotificationsFragment) {

    suspend fun run() {
        // Equality is judged by revision alone, so a changed list that keeps the same revision is
        // not submitted.
        fragment.viewModel.stateFlow.map { it.notifications }
            // Only resubmit when the revision changes
            .distinctUntilChanged { old, new -> old.revision == new.revision }
            .collect { notificationsModelsRevisioned ->
                (fragment.gridFragment.adapter as DiffedObjectAdapter<ListItem>).submitList(notificationsModelsRevisioned.value)
            }
    }
}
