/*
 * Sets the notifications error text view from each emitted error value.
 */
package app.fragments

import app.errors.ScreenErrorMessages as ErrorMessages
import eu.obvano.tv.fragments.NotificationsFragment
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R

class NotificationsErrorCollector(private val fragment: NotificationsFragment) : FlowCollector<Throwable?> {
    override suspend fun emit(value: Throwable?) {
        val view = fragment.binding.textViewError
        // The elvis belongs to the else branch only, so a null error clears the text, while a
        // non-null error with no user message shows the generic fallback.
        val message = if (value == null) null else ErrorMessages.userMessage(value, fragment.requireContext())
            ?: fragment.resources.getString(R.string.message_something_went_wrong)
        view.text = message
    }
}
