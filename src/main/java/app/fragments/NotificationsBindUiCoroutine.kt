/*
 * Shows the no-notifications label exactly while the notifications state reports isEmpty. Each
 * state is mapped to that flag, and repeats are skipped so the view changes only when emptiness
 * flips.
 */
package app.fragments

import androidx.core.view.isVisible
import eu.obvano.tv.fragments.NotificationsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class NotificationsBindUiCoroutine(
    private val fragment: NotificationsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // For example, states that are empty, empty, then non-empty cause two emits: shown, then
        // hidden. The initial value always gets through.
        fragment.viewModel.stateFlow
            .map { it.isEmpty }
            .distinctUntilChanged()
            .collect(NotificationsEmptyCollector(fragment))
    }

    private class NotificationsEmptyCollector(
        private val fragment: NotificationsFragment
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            fragment.viewBinding.textViewNoNotifications.isVisible = value
        }
    }
}
