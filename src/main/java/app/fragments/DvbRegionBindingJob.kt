package app.fragments

import android.widget.Toast
import app.errors.toErrorMessage as getMessage
import kotlinx.coroutines.flow.collect
import mg.izytv.izytv.R

private class DvbRegionBindingJob(
        private val fragment: DvbRegionSelectionFragment
) {
    /**
     * Suspends for as long as the errors flow is collected, so it has to run in a coroutine tied
     * to the fragment's view.
     */
    suspend operator fun invoke() {
        fragment.viewModel.errors.collect { throwable ->
            val context = fragment.requireContext()
            // Try to process the error, if it is common
            val message = throwable.getMessage(context)
                // Show generic message in case the error could not be processed
                ?: fragment.resources.getString(R.string.message_something_went_wrong)
            // Each emitted error shows its own short toast; nothing here drops repeats.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}

// login: the screen starts this job through DvbRegionSelectionBindUi.collectViewEvents.
internal suspend fun dvbRegionBindingJob(fragment: DvbRegionSelectionFragment) = DvbRegionBindingJob(fragment)()
