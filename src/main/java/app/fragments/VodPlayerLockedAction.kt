/*
 * Shows or hides the playback fragment's locked-asset placeholder view to follow the player view
 * model's flag, logging each change.
 */
package app.fragments

import android.view.View
import app.fragments.VodPlayerFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import timber.log.Timber

class VodPlayerLockedAction(private val fragment: VodPlayerFragment) {
    suspend operator fun invoke() {
        fragment.playerViewModel.state.map {
            it.isLockedAssetPlaceholderViewVisible
        }.distinctUntilChanged().collect { v ->
            Timber.d("isLockedAssetPlaceholderViewVisible: %b", v)
            // GONE rather than INVISIBLE also frees the placeholder's layout space while it is
            // hidden.
            fragment.playbackFragment.lockedAssetPlaceholderView.visibility = if (v)
                View.VISIBLE else View.GONE
        }
    }
}
