/*
 * Mirrors the recordings view model's current error into the fragment's error text view, writing
 * to the view only when the error value changes.
 */
package app.fragments

import app.errors.getErrorMessage
import eu.obvano.tv.fragments.RecordingsFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R

internal class RecordingsErrorBinder(
    private val fragment: RecordingsFragment,
) {
    suspend fun bind() {
        fragment.viewModel.state
            .map { it.error }
            .distinctUntilChanged()
            .collect(RecordingsErrorSink(fragment))
    }

    private class RecordingsErrorSink(
        private val fragment: RecordingsFragment,
    ) : FlowCollector<Throwable?> {

        override suspend fun emit(value: Throwable?) {
            // A null error clears the text; otherwise the resolved message is shown, or the
            // generic something-went-wrong string when getErrorMessage returns null.
            fragment.binding.errorTextView.text = value?.let { throwable ->
                throwable.getErrorMessage(context = fragment.requireContext())
                    ?: fragment.resources.getString(R.string.message_something_went_wrong)
            }
        }
    }
}
