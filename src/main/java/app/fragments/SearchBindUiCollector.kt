/*
 * Shows the search view model's current error in the fragment's error text view. collect maps each
 * state to its error and drops repeats. SearchErrorSink then turns each new throwable into text.
 */
package app.fragments

import eu.obvano.tv.fragments.SearchFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class SearchBindUiCollector(
    private val fragment: SearchFragment
) {

    suspend fun collect() {

        fragment.viewModel.state
            .map { it.error }
            .distinctUntilChanged()
            .collect(SearchErrorSink(fragment))
    }

    private class SearchErrorSink(
        private val fragment: SearchFragment
    ) : FlowCollector<Throwable?> {

        override suspend fun emit(value: Throwable?) {

            // A null error gives null text and clears the view. A throwable that messageFor cannot
            // name falls back to the generic "something went wrong" string.
            fragment.binding.textViewError.text = value?.let {

                qa.ErrorMessages.messageFor(
                    it,
                    fragment.requireContext()
                ) ?: fragment.resources.getString(
                    mg.izytv.izytv.R.string.message_something_went_wrong
                )
            }
        }
    }
}
