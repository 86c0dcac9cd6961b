/*
 * Shows each error that the event-detail view model emits as a short toast, turning the Throwable
 * into readable text first.
 */
package app.fragments

import android.widget.Toast
import eu.obvano.tv.fragments.EventDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R
import util.toErrorMessage

internal class EventDetailBindUiCoroutine(
    private val fragment: EventDetailFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing filters repeats here, so two identical errors in a row produce two toasts.
        fragment.viewModel
            .errors
            .collect(EventDetailErrorCollector(fragment))
    }

    private class EventDetailErrorCollector(
        private val fragment: EventDetailFragment
    ) : FlowCollector<Throwable> {
        override suspend fun emit(value: Throwable) {
            // toErrorMessage may return null. In that case the generic something-went-wrong string
            // is used, so the toast never has empty text.
            val errorString =
                value.toErrorMessage(fragment.requireContext()) ?: fragment.resources.getString(
                    R.string.message_something_went_wrong
                )
            Toast.makeText(fragment.requireContext(), errorString, Toast.LENGTH_SHORT).show()
        }
    }
}
