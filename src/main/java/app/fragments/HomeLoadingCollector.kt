package app.fragments

import android.view.View
import eu.obvano.tv.fragments.HomeFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Collects the HomeFragment state, maps it to the progress-bar visibility and shows or hides
 * the progress bar accordingly.
 */
class HomeLoadingCollector(private val fragment: HomeFragment) {
    /**
     * Suspends until the collecting coroutine is cancelled, so launch it in a scope tied to the
     * view's lifetime; distinctUntilChanged skips state emissions that leave visibility unchanged.
     */
    suspend operator fun invoke() {
        fragment.viewModel.state
            .map { it.isProgressBarVisible }
            .distinctUntilChanged()
            .collect { visible ->
                fragment.binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
            }
    }
}
