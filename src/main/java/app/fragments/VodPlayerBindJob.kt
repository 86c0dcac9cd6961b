/*
 * bind sends one Load action to the player view model and returns after sending it.
 */
package app.fragments

import app.viewmodels.VodDetailStore

class VodPlayerBindJob(
    private val fragment: VodPlayerFragment
) {
    suspend fun bind() {
        fragment.playerViewModel.actions.send(VodDetailStore.Action.Load)
    }
}
