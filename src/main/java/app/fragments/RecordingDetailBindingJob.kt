package app.fragments

import android.widget.Toast
import errors.getMessage
import eu.obvano.tv.fragments.RecordingDetailFragment
import kotlinx.coroutines.flow.collect
import mg.izytv.izytv.R

private class RecordingDetailBindingJob(
        private val fragment: RecordingDetailFragment
) {
    /**
     * Every throwable from errorFlow becomes one toast, with the generic string when getMessage
     * returns null.
     */
    suspend operator fun invoke() {
        fragment.viewModel.errorFlow.collect { throwable ->
            val context = fragment.requireContext()
            // Try to process the error, if it is common
            val message = throwable.getMessage(context)
                // Show generic message in case the error could not be processed
                ?: fragment.resources.getString(R.string.message_something_went_wrong)
            // Needs a fragment that is still attached, because requireContext throws otherwise.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
