package app.fragments

import android.widget.Toast
import eu.obvano.tv.fragments.EventDetailFragment
import kotlinx.coroutines.flow.collect
import mg.izytv.izytv.R
import qa.ErrorMessages

/**
 * Suspend body for [EventDetailFragment]'s `bindUi`.
 *
 * Shows every error emitted by the view model as a short toast, falling back to a generic
 * message when the error has no message of its own.
 */
internal class EventDetailBindSuspend(
    private val fragment: EventDetailFragment,
) {
    suspend fun run() {
        // Collects forever: each error shows its own toast, and this returns only when the flow
        // completes or the scope is cancelled.
        fragment.viewModel.errors.collect { t ->
            val message =
                ErrorMessages.messageFor(t, fragment.requireContext())
                    ?: fragment.resources.getString(R.string.message_something_went_wrong)
            // requireContext throws if the fragment is detached, so collection must stop before
            // detach.
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
