/*
 * Shows or hides the VOD detail progress bar from the view model's isProgressBarVisible flag, on
 * changes only.
 */
package app.fragments

import android.view.View
import eu.obvano.tv.fragments.VodDetailFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class VodDetailProgressBinder(
    private val fragment: VodDetailFragment,
) {
    suspend fun bind() {
        // Hidden uses GONE rather than INVISIBLE, so the bar gives up its layout space.
        fragment.viewModel.state.map { it.isProgressBarVisible }.distinctUntilChanged().collect { isProgressBarVisible ->
            fragment.viewBinding.progressBar.visibility = if (isProgressBarVisible) View.VISIBLE else View.GONE
        }
    }
}
