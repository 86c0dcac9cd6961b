/*
 * Asks the player view model to load by sending Load on its action channel.
 */
package app.fragments

import app.viewmodels.PlayerViewModel

class RecordingPlayerRefreshCoroutine(private val fragment: RecordingPlayerFragment) {

    suspend fun run() {
        fragment.playerViewModel.actions.send(PlayerViewModel.Action.Load)
    }

}
