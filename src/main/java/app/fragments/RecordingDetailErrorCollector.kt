package app.fragments

import android.widget.Toast
import errors.ErrorMessages
import eu.obvano.tv.fragments.RecordingDetailFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R

/**
 * Collects the RecordingDetailFragment error flow, maps each throwable to a localized message
 * (falling back to R.string.message_something_went_wrong) and shows it in a short Toast.
 */
class RecordingDetailErrorCollector(private val fragment: RecordingDetailFragment) : FlowCollector<Throwable?> {
    /**
     * Every error emitted produces its own Toast, with no deduplication. requireContext throws if
     * the fragment is detached, so collect only while it is attached.
     */
    suspend operator fun invoke() {
        fragment.viewModel.errorFlow.collect {
            // A null from messageFor means no specific message, so the generic string is used
            // instead.
            val message = ErrorMessages.messageFor(it, fragment.requireContext())
                ?: fragment.resources.getString(R.string.message_something_went_wrong)
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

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
