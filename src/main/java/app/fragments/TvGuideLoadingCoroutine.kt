/*
 * Keeps the guide's progress bar visibility in step with the state's progress flag, and it updates
 * only when the flag changes.
 */
package app.fragments

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun TvGuideFragment.bindLoadingUi() {
    viewModel.state.map { it.isProgressBarVisible }.distinctUntilChanged().collect { isLoading ->
        binding.progressBar.isVisible = isLoading
    }
}
