/*
 * Emits the Next player action into the playback view model's actions.
 */
package app.fragments

import app.viewmodels.PlaybackViewModel

class DispatchMediaNextCoroutine(
    private val fragment: TvPlayerFragment,
) {
    suspend fun invoke() {
        fragment.viewModel.actions.emit(PlaybackViewModel.PlayerAction.Next)
    }
}
