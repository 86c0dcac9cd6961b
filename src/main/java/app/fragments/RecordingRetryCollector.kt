/*
 * Asks the recording player's view model to refresh by sending it one Refresh action.
 */
package app.fragments

import app.viewmodels.PlayerViewModel

internal class RecordingRetryCollector(
    private val playerFragment: RecordingPlayerFragment
) {
    suspend fun invokeSuspend() {
        playerFragment.playerViewModel.actions.send(PlayerViewModel.Action.Refresh)
    }
}
