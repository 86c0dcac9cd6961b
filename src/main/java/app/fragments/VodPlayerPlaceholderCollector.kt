/*
 * Pushes the locked-asset placeholder from the player state into the playback fragment's
 * placeholder view, logging each new value.
 */
package app.fragments

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import timber.log.Timber

internal class VodPlayerPlaceholderCollector(val fragment: VodPlayerFragment) {

    suspend fun collect() {
        // Repeated equal values are dropped, so the view is reassigned only when the placeholder
        // changes.
        fragment.playerViewModel.state.map { it.lockedAssetPlaceholder }.distinctUntilChanged().collect { placeholder ->
            Timber.d("lockedAssetPlaceholder: %s", placeholder)
            fragment.playbackFragment.lockedAssetPlaceholderView.apply {
                this.placeholder = placeholder
            }
        }
    }
}
