/*
 * Sends one Stop action to the player view model and returns.
 */
package app.fragments

import app.viewmodels.PlaybackViewModel

class PlaybackRequestJob(
    private val fragment: TvPlayerFragment
) {
    suspend fun run() {
        fragment.viewModel.actions.send(PlaybackViewModel.PlayerAction.Stop)
    }
}
