/*
 * Mirrors the view model's progress flag onto the progress bar: true shows it, and false hides it
 * as GONE.
 */
package app.fragments

import android.view.View
import eu.obvano.tv.fragments.NextPlaybackItemsFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// Collect State from our viewmodel and react on changes in the UI
class NextPlaybackProgressBinder(private val fragment: NextPlaybackItemsFragment) {
    /**
     * This suspends while it collects, so it needs its own coroutine, and equal consecutive flags
     * are dropped before they reach the view.
     */
    suspend fun invokeSuspend() {
        fragment.viewModel.stateFlow
            .map { it.isProgressBarVisible }
            .distinctUntilChanged()
            .collect { isProgressBarVisible ->
                fragment.binding.progressBar.visibility = if (isProgressBarVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
    }
}
