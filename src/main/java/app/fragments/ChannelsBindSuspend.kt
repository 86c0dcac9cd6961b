package app.fragments

import eu.obvano.tv.fragments.ChannelsFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Suspend body for [ChannelsFragment]'s `bindUi`.
 *
 * Shows or hides the progress bar whenever `state.isProgressBarVisible` changes.
 */
internal class ChannelsBindSuspend(
    private val fragment: ChannelsFragment,
) {
    suspend fun run() {
        // distinctUntilChanged skips repeated equal values, so visibility is only written when the
        // flag actually flips.
        viewModel(fragment).state.map { it.isProgressBarVisible }
            .distinctUntilChanged()
            .collect { isVisible ->
                binding(fragment).progressBar.visibility =
                    if (isVisible) android.view.View.VISIBLE else android.view.View.GONE
            }
    }
}
