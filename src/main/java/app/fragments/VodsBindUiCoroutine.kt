/*
 * Mirrors the VOD screen's current error into its error text view. The state is reduced to its
 * error, unchanged errors are skipped, and the collector writes a readable message, or clears the
 * text once the error becomes null.
 */
package app.fragments

import eu.obvano.tv.fragments.VodsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R
import util.toErrorMessage

internal class VodsBindUiCoroutine(private val fragment: VodsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // distinctUntilChanged compares errors with equals, so an error that stays in state across
        // several updates is written only once.
        fragment.requireViewModel().state
            .map { it.error }
            .distinctUntilChanged()
            .collect(VodsErrorCollector(fragment))
    }

    private class VodsErrorCollector(private val fragment: VodsFragment) : FlowCollector<Throwable?> {
        override suspend fun emit(value: Throwable?) {
            // A null error gives a null message, which leaves the text view empty. A non-null
            // error uses toErrorMessage and falls back to the generic string when that returns
            // null.
            val errorMessage = value?.let {
                val errorString = it.toErrorMessage(fragment.requireContext())
                errorString ?: fragment.resources.getString(R.string.message_something_went_wrong)
            }
            fragment.requireBinding().errorTextView.text = errorMessage
        }
    }
}
