/*
 * Forwards player events to the VOD player fragment: buffering and error changes become view model
 * actions, and the end of playback pops navigation back to "empty" and then either opens the
 * next-items screen or re-enables autoplay.
 */
package app.fragments

import androidx.lifecycle.lifecycleScope
import app.tvui.PlayerControlsListener as PlayerCallbacks
import app.viewmodels.VodDetailStore
import eu.obvano.data.model.RecommendationType

class VodPlayerCallbacks(private val fragment: VodPlayerFragment) : PlayerCallbacks {
    override fun onBufferingStateChanged(isBuffering: Boolean) {
        // launchWhenStarted holds the send until the fragment's lifecycle is at least STARTED.
        fragment.lifecycleScope.launchWhenStarted {
            fragment.playerViewModel.actions.send(VodDetailStore.Action.UpdateProgressBarVisibility(isBuffering))
        }
    }

    override fun onError(errorCode: Int, errorMessage: CharSequence?) {
        fragment.lifecycleScope.launchWhenStarted {
            fragment.playerViewModel.actions.send(VodDetailStore.Action.UpdateErrorText(errorMessage.toString()))
        }
    }

    override fun onPlaybackEnded() {
        fragment.navController.popBackStack("empty", false)
        // playerSetupDone is cleared first, so a second end event without a new setup takes the
        // autoplay branch instead of navigating again.
        if (fragment.playerSetupDone) {
            fragment.playerSetupDone = false
            val vod = fragment.playerViewModel.state.value.vod
            if (vod != null) {
                fragment.navController.navigate("next_playback_items?item_id=" + vod.id + "&item_type=" + RecommendationType.VOD)
            }
        } else {
            // The screen's autostart flag (autoPlayEnabled), as the recording player keeps its own.
            fragment.autoPlayEnabled = true
        }
    }
}
