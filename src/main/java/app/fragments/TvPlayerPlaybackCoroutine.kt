/*
 * Starts playback by sending one Start action to the player view model.
 */
package app.fragments

import app.viewmodels.PlaybackViewModel

internal suspend fun TvPlayerFragment.emitPlaybackStart() {
    getViewModel().actions.send(PlaybackViewModel.PlayerAction.Start)
}
