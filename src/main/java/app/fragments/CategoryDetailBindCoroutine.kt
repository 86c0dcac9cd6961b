/*
 * Shows the category screen's error text. bind maps each view model state to its error through
 * CategoryErrorFlow, passes the result through FlowBuilders.distinctUntilChanged, and hands each
 * value to CategoryErrorCollector, which writes a message into the error text view.
 * CategoryErrorFlow is a hand-built mapping flow: collecting it collects the state flow and
 * forwards each state's error field.
 */
package app.fragments

import eu.obvano.tv.fragments.CategoryDetailFragment
import app.viewmodels.CategoryViewModel
import i3.FlowBuilders
import mg.izytv.izytv.R
import qa.ErrorMessages
import sd.Flow
import sd.FlowCollector

class CategoryDetailBindCoroutine(
    private val fragment: CategoryDetailFragment
) {

    suspend fun bind() {
        val state = fragment.viewModel.state
        val map = CategoryErrorFlow(state)
        val distinct = FlowBuilders.distinctUntilChanged(map)
        val collector = CategoryErrorCollector(fragment)
        // Suspends while the state flow keeps emitting, and updates the view on each value that
        // reaches the collector.
        distinct.collect(collector)
    }

    private class CategoryErrorCollector(
        private val fragment: CategoryDetailFragment
    ) : FlowCollector<Throwable?> {

        override suspend fun emit(error: Throwable?) {
            val errorTextView = fragment.viewBinding.errorTextView

            // A null error clears the text. Any other error uses the message from
            // ErrorMessages.messageFor, or the generic something-went-wrong string when that
            // returns null.
            val message = when (error) {
                null -> null
                else -> ErrorMessages.messageFor(error, fragment.context)
                    ?: fragment.resources.getString(R.string.message_something_went_wrong)
            }

            errorTextView.text = message
        }
    }

    private class CategoryErrorFlow(
        private val upstream: Flow<CategoryViewModel.State>
    ) : Flow<Throwable?> {

        override suspend fun collect(collector: FlowCollector<Throwable?>) {
            val mapCollector = CategoryErrorMapCollector(collector)
            upstream.collect(mapCollector)
        }

        private class CategoryErrorMapCollector(
            private val downstream: FlowCollector<Throwable?>
        ) : FlowCollector<CategoryViewModel.State> {

            override suspend fun emit(state: CategoryViewModel.State) {
                downstream.emit(state.error)
            }
        }
    }
}
