package app.fragments

import android.view.View
import eu.obvano.tv.fragments.NotificationsFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Suspend body for [NotificationsFragment]'s `bindUi`.
 *
 * Shows or hides the error text view whenever `state.isErrorTextViewVisible` changes.
 */
internal class NotificationsBindSuspend(
    private val fragment: NotificationsFragment,
) {
    suspend fun run() {
        // Only changes of the flag reach the view, so identical consecutive states cause no
        // redundant visibility writes.
        notificationsViewModel(fragment).stateFlow.map { it.isErrorTextViewVisible }
            .distinctUntilChanged()
            .collect { isVisible ->
                binding(fragment).textViewError.visibility =
                    if (isVisible) View.VISIBLE else View.GONE
            }
    }
}
