/*
 * Emits a single Previous player action to the playback view model, then returns.
 */
package app.fragments

import app.viewmodels.PlaybackViewModel

suspend fun TvPlayerFragment.TvPlayerPreviousJob() {
    viewModel.actions.emit(PlaybackViewModel.PlayerAction.Previous)
}
