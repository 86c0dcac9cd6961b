/*
 * Relays player callbacks during recording playback back to the fragment. Buffering changes and
 * errors become actions sent to the player view model from coroutines on the fragment's lifecycle
 * scope. The end of playback either opens the next-items screen or brings the controls back. The
 * remaining callbacks do nothing.
 */
package app.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.tvui.PlayerControlsListener as PlaybackListener
import app.viewmodels.PlayerViewModel
import eu.obvano.data.model.RecommendationType

internal class RecordingPlaybackListener(
    private val fragment: RecordingPlayerFragment
) : PlaybackListener {
    override fun onBufferingStateChanged(isBuffering: Boolean) {
        // send is a suspending call, so it runs in a launched coroutine that is cancelled with the
        // fragment's lifecycle.
        fragment.lifecycleScope.launch {
            fragment.playerViewModel
                .actions
                .send(PlayerViewModel.Action.SetProgressBarVisibility(isProgressBarVisible = isBuffering))
        }
    }

    override fun onError(code: Int, message: CharSequence?) {
        // Only the message text reaches ShowError. The error code is not forwarded.
        fragment.lifecycleScope.launch {
            fragment.playerViewModel
                .actions
                .send(PlayerViewModel.Action.ShowError(message.toString()))
        }
    }

    override fun onEnded() {
        // Returns to the "empty" destination and keeps it on the stack (inclusive is false) before
        // deciding what to show.
        fragment.navController.popBackStack("empty", false)

        // The flag is cleared before navigating, so a second onEnded takes the else branch and
        // shows the controls instead of navigating again.
        if (fragment.playbackPending) {
            fragment.playbackPending = false
            fragment.playbackFragment.isPlaybackFinished = true

            // With no recording in the current state, nothing is navigated to. Otherwise the link
            // carries the recording's id, for example item_id=42, with item_type taken from
            // RecommendationType.Recording.
            fragment.playerViewModel.currentState.recording?.let { recording ->
                val nextDeepLink =
                    "next_playback_items?item_id=${recording.id}&item_type=${RecommendationType.Recording}"
                fragment.navController.navigate(nextDeepLink)
            }
        } else {
            fragment.playbackFragment.showControls(true)
        }
    }

    override fun onPrepared() {
        // ignored
    }

    override fun onPlaybackReset() {
        // ignored
    }

    override fun onSeekStarted() {
        // ignored
    }

    override fun onSeekFinished() {
        // ignored
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        // ignored
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // ignored
    }
}
