/*
 * Shows or hides the home screen's error text from the view model's state flag, touching the view
 * only when that flag changes.
 */
package app.fragments

import androidx.core.view.isVisible
import eu.obvano.tv.fragments.HomeFragment
import kotlinx.coroutines.flow.distinctUntilChanged

private fun HomeFragment.bindUi() {
    // error text
    (viewModel.state mapStates { it.isErrorTextViewVisible }).distinctUntilChanged() collectIn viewLifecycle { isVisible ->
        binding.textViewError.isVisible = isVisible
    }
}
