/*
 * Keeps the progress bar's visibility in step with the view model's progress flag, suspending for
 * as long as the state flow is collected.
 */
package app.fragments

import eu.obvano.tv.fragments.CategoryDetailFragment
import android.view.View
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class CategoryDetailBindUi(private val fragment: CategoryDetailFragment) {
    suspend fun invokeSuspend() {
        fragment.viewModel.state
            .map { it.isProgressBarVisible }
            .distinctUntilChanged()
            .collect {
                fragment.viewBinding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
            }
    }
}
