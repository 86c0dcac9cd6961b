/*
 * Mirrors the recordings view model's progress flag onto the progress bar: VISIBLE when true, GONE
 * when false.
 */
package app.fragments

import android.view.View
import eu.obvano.tv.fragments.RecordingsFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class RecordingsProgressCollector(private val fragment: RecordingsFragment) {
    suspend fun bindProgress() {
        fun setIsProgressBarVisible(visible: Boolean) {
            fragment.viewBinding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        }

        // Only changes of the flag reach the view; other state updates are dropped.
        fragment.viewModel.state
            .map { it.isProgressBarVisible }
            .distinctUntilChanged()
            .collect(::setIsProgressBarVisible)
    }
}
