/*
 * Sends one VodDetailStore Stop action to the player view model's actions and returns; no flow is
 * collected here.
 */
package app.fragments

import app.viewmodels.VodDetailStore

class VodPlayerCollector(private val fragment: VodPlayerFragment) {
    suspend fun collect() {
        fragment.playerViewModel.actions.send(VodDetailStore.Action.Stop)
    }
}
