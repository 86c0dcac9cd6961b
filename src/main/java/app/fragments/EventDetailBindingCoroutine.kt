/*
 * Shows each error from the event detail view model as a short toast. The text comes from
 * ErrorMessages, or a generic message when that returns null.
 */
package app.fragments

import android.widget.Toast
import eu.obvano.tv.fragments.EventDetailFragment
import kotlinx.coroutines.flow.collect
import mg.izytv.izytv.R

class EventDetailBindingCoroutine(
    private val fragment: EventDetailFragment,
) {
    suspend fun invoke() {
        // Suspends until the errors flow completes, and each emission produces one toast.
        fragment.viewModel.errors.collect { e ->
            Toast.makeText(
                fragment.requireContext(),
                ErrorMessages.getMessage(
                    throwable = e,
                    context = fragment.requireContext(),
                ) ?: fragment.resources.getString(R.string.message_something_went_wrong),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
