/*
 * Mirrors the detail view model's progress-bar flag onto the binding's progress bar visibility.
 */
package app.fragments

import androidx.core.view.isVisible
import eu.obvano.tv.fragments.RecordingDetailFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class RecordingDetailProgressJob(private val fragment: RecordingDetailFragment) {

    /**
     * Collecting suspends for as long as the flow runs, so the caller's coroutine controls when
     * updates stop.
     */
    suspend operator fun invoke() {
        fragment.viewModel.state
            .map { it.isProgressBarVisible }
            .distinctUntilChanged()
            .collect { isProgressBarVisible ->
                fragment.binding.progressBar.isVisible = isProgressBarVisible
            }
    }
}
