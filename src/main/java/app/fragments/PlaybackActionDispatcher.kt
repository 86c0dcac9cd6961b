/*
 * Sends a Resume player action to the player fragment's view model actions.
 */
package app.fragments

import app.viewmodels.PlaybackViewModel

internal class PlaybackActionDispatcher(
    private val fragment: TvPlayerFragment
) {
    suspend fun dispatch() {
        fragment.viewModel.actions
            .send(PlaybackViewModel.PlayerAction.Resume)
    }
}
