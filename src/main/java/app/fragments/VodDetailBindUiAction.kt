/*
 * Binds the view model's error state to the fragment's error text view, clearing the text when the
 * error is null.
 */
package app.fragments

import eu.obvano.tv.fragments.VodDetailFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R
import qa.getMessage

class VodDetailBindUiAction(private val fragment: VodDetailFragment) {
    suspend operator fun invoke() {
        // Mapping to the error before distinctUntilChanged means the text is rewritten only when
        // the error itself changes.
        fragment.viewModel.state.map {
            it.error
        }.distinctUntilChanged().collect { throwable ->
            fragment.binding.errorTextView.text = throwable?.let {
                it.getMessage(fragment.requireContext())
                    ?: fragment.resources.getString(R.string.message_something_went_wrong)
            }
        }
    }
}
