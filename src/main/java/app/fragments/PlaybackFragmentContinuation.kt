/*
 * Asks the playback view model to refresh; the call may suspend until the Refresh action is
 * accepted.
 */
package app.fragments

import app.viewmodels.PlaybackViewModel

internal suspend fun TvPlayerFragment.refreshPlayback() {
    viewModel.actions.send(PlaybackViewModel.Action.Refresh)
}
