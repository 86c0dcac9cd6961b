/*
 * Shows each error from the recording detail view model as a short toast. bindUi suspends for as
 * long as the error flow is collected.
 */
package app.fragments

import android.widget.Toast
import eu.obvano.tv.fragments.RecordingDetailFragment
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R
import qa.ErrorMessages

object RecordingDetailBindUiJob {
    suspend fun RecordingDetailFragment.bindUi() {
        viewModel.errorFlow.collect(ErrorToaster(fragment = this))
    }

    private class ErrorToaster(private val fragment: RecordingDetailFragment) : FlowCollector<Throwable> {
        override suspend fun emit(value: Throwable) {
            // Uses a generic message when no specific one is mapped; requireContext throws if the
            // fragment is detached.
            val errorMessage = ErrorMessages.messageFor(value, fragment.requireContext()) ?: fragment.resources.getString(R.string.message_something_went_wrong)
            Toast.makeText(fragment.requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
        }
    }
}
