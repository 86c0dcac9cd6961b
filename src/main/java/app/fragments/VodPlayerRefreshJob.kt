/*
 * Invoking it sends one Resume action to the VOD player view model's actions.
 */
package app.fragments

import app.viewmodels.VodDetailStore

class VodPlayerRefreshJob(private val fragment: VodPlayerFragment) {

    suspend operator fun invoke() {
        fragment.playerViewModel.actions.send(VodDetailStore.Action.Resume)
    }
}
