/*
 * Shows a short toast for each received error, using the user message that ErrorMessages derives
 * from the throwable or, when that is null, the generic something-went-wrong string.
 */
package app.fragments

import android.widget.Toast
import errors.ErrorMessages
import eu.obvano.tv.fragments.EventDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R

class EventDetailErrorToaster(private val fragment: EventDetailFragment) : FlowCollector<Throwable> {
    override suspend fun emit(value: Throwable) {
        val message = ErrorMessages.userMessage(value, fragment.requireContext())
            ?: fragment.resources.getString(R.string.message_something_went_wrong)
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
