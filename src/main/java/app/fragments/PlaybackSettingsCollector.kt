package app.fragments

import app.viewmodels.PlaybackViewModel

/*
 * Sends the mute action to the player view model.
 */
internal suspend fun collectPlaybackSettings(tvPlayerFragment: TvPlayerFragment): Unit {
    val viewModel = tvPlayerFragment.viewModel
    val actions = viewModel.actions
    // Suspends until the actions channel accepts the mute action.
    actions.send(PlaybackViewModel.PlayerAction.Mute)
}
