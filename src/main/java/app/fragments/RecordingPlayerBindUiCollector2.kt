/*
 * Emits one Stop action to the recording player's view model, then returns.
 */
package app.fragments

import app.viewmodels.PlayerViewModel

@Suppress("UNCHECKED_CAST")
class RecordingPlayerBindUiCollector2(private val fragment: RecordingPlayerFragment) {
    suspend fun collect() {
        fragment.playerViewModel.actions.emit(PlayerViewModel.Action.Stop)
    }
}
