/*
 * Sends Reset to the player view model's action channel, suspending until it is accepted.
 */
package app.fragments

import app.viewmodels.PlayerViewModel

internal class RecordingPlayerBindJob(private val fragment: RecordingPlayerFragment) {
    suspend fun invokeSuspend() {
        fragment.playerViewModel.actions.send(PlayerViewModel.Action.Reset)
    }
}
