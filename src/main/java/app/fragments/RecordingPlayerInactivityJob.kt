/*
 * Watches playbackInactivityTimeout in the player state and calls schedulePlaybackTimeout each
 * time it changes to a positive value. A zero or negative value is only logged.
 */
package app.fragments

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

suspend fun RecordingPlayerFragment.RecordingPlayerInactivityJob() {
    playerViewModel.state
        .map { it.playbackInactivityTimeout }
        .distinctUntilChanged()
        .collect { inactivityTimeout ->
            AppLog.d("playbackInactivityTimeout: $inactivityTimeout")

            if (inactivityTimeout > 0) {
                schedulePlaybackTimeout()
            }
        }
}
