/*
 * The Start action is sent from a coroutine rather than from run itself because send can suspend.
 * launchWhenStarted also holds the send until the fragment is at least started.
 */
package app.fragments

import androidx.lifecycle.lifecycleScope
import app.viewmodels.VodDetailStore

/**
 * The VOD player's inactivity-timer task: the timer is started by a playback error (other than
 * an unauthorized one) and cancelled when a stream arrives, so when it fires the player tries
 * again by replaying the last zap (Start).
 */
class FocusRunnable(private val fragment: VodPlayerFragment) : Runnable {
    override fun run() {
        fragment.lifecycleScope.launchWhenStarted {
            fragment.playerViewModel.actions.send(VodDetailStore.Action.Start)
        }
    }
}
