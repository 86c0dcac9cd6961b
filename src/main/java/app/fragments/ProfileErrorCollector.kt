package app.fragments

import android.view.View
import eu.obvano.tv.fragments.ProfileSelectionFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Collects the ProfileSelectionFragment state, maps it to the error-text visibility and shows
 * or hides the error text accordingly.
 */
class ProfileErrorCollector(private val fragment: ProfileSelectionFragment) {
    /**
     * Suspends until cancelled; only changes in errorTextVisible reach the view, so unrelated
     * state updates never touch the error text.
     */
    suspend operator fun invoke() {
        fragment.viewModel.state
            .map { it.errorTextVisible }
            .distinctUntilChanged()
            .collect { visible ->
                fragment.binding.textViewError.visibility = if (visible) View.VISIBLE else View.GONE
            }
    }
}
