/*
 * Follows the inactivity timeout in the VOD player state and asks the fragment to schedule a
 * timeout when a new value arrives.
 */
package app.fragments

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class VodPlayerBindUiCollector2(private val fragment: VodPlayerFragment) {
    suspend fun collect() {
        fragment.playerViewModel.state.map { it.playbackInactivityTimeout }.distinctUntilChanged().collect(VodPlaybackTimeoutCollector(fragment))
    }

    private class VodPlaybackTimeoutCollector(private val fragment: VodPlayerFragment) : FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            Timber.d("playbackInactivityTimeout: %d", value)
            // Zero or negative values are only logged, and an already scheduled timeout is left
            // alone.
            if (value > 0) {
                fragment.scheduleTimeout()
            }
        }
    }
}
