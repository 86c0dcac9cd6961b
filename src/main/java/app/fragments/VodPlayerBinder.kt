/*
 * Shows or hides the playback error text from player state: bind maps each state to its
 * error-visibility flag, skips repeated values, then updates the view.
 */
package app.fragments

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class VodPlayerBinder(private val fragment: VodPlayerFragment) {

    suspend fun bind() {
        fragment.playerViewModel.state
            .map { it.isErrorTextViewVisible }
            .distinctUntilChanged()
            .collect(VodPlayerCollector(fragment))
    }

    private class VodPlayerCollector(
        private val fragment: VodPlayerFragment,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // GONE rather than INVISIBLE, so hidden text takes no layout space.
            fragment.playbackFragment.errorTextView.visibility = if (value) View.VISIBLE else View.GONE
        }
    }
}
