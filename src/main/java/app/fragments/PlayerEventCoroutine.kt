/*
 * Sends a Close action to the playback view model as a suspending call.
 */
package app.fragments

import app.viewmodels.PlaybackViewModel

internal suspend fun TvPlayerFragment.emitPlayerClose() {
    viewModel.actions.send(PlaybackViewModel.PlayerAction.Close)
}
