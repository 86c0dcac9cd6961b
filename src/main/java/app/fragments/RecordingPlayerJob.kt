/*
 * Keeps the playback subtitle in step with the player view model's current channel.
 */
package app.fragments

import app.fragments.RecordingPlayerFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun recordingPlayerJob(fragment: RecordingPlayerFragment) {
  fragment.playerViewModel.state.map { state -> state.channel }.distinctUntilChanged().collect { channel ->
    val subtitle = channel?.name
    fragment.playbackFragment.playerAdapter.setSubtitle(subtitle)
  }
}
