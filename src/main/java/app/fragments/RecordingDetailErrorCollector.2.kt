package app.fragments

import app.errors.ErrorMessages
import eu.obvano.tv.fragments.RecordingDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R

class RecordingDetailErrorCollector(
    private val fragment: RecordingDetailFragment,
) : FlowCollector<Throwable?> {
    /**
     * A null value clears the error text rather than leaving the previous message.
     */
    override suspend fun emit(value: Throwable?) {
        // No error clears the text; an error without its own message falls back to a generic one.
        fragment.binding.errorTextView.text =
            value?.run {
                ErrorMessages.messageFor(this, fragment.requireContext())
                    ?: fragment.resources.getString(R.string.message_something_went_wrong)
            }
    }
}
