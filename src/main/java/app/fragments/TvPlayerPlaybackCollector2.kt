/*
 * Emits one ClearZap action to the TV player's view model, then returns.
 */
package app.fragments

import app.viewmodels.PlaybackViewModel

@Suppress("UNCHECKED_CAST")
class TvPlayerPlaybackCollector2(private val tvPlayerFragment: TvPlayerFragment) {
    suspend fun collect() {
        tvPlayerFragment.viewModel.actions.emit(PlaybackViewModel.PlayerAction.ClearZap)
    }
}
