/*
 * Keeps the fragment's error text view in step with the view model's error state, blanking the
 * text when the error is null.
 */
package app.fragments

import eu.obvano.tv.fragments.AppsFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R
import app.errors.toErrorMessage as getMessage

class AppsBindUiAction(
    private val fragment: AppsFragment
) {
    suspend operator fun invoke() {
        // distinctUntilChanged drops emissions whose error equals the last one, so unrelated state
        // changes leave the text alone.
        fragment.viewModel.state.map {
            it.error
        }.distinctUntilChanged().collect { throwable ->
            fragment.binding.errorTextView.text = throwable?.let { error ->
                error.getMessage(fragment.requireContext())
                    ?: fragment.resources.getString(R.string.message_something_went_wrong)
            }
        }
    }
}
