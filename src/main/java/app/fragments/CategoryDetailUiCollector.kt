/*
 * Keeps the error text view's visibility in step with the view model's state for as long as the
 * state flow emits.
 */
package app.fragments

import androidx.core.view.isVisible
import eu.obvano.tv.fragments.CategoryDetailFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun CategoryDetailUiCollector(fragment: CategoryDetailFragment) {
    // distinctUntilChanged drops repeated flags, so the view is touched only when visibility
    // flips.
    fragment.viewModel.state
        .map { it.isErrorTextViewVisible }
        .distinctUntilChanged()
        .collect { isErrorTextViewVisible ->
            fragment.viewBinding.textViewError.isVisible = isErrorTextViewVisible
        }
}
