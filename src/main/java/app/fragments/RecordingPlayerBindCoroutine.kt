/*
 * Sends a single Dismiss action into the player view model's actions when invoked, then returns.
 * Nothing is collected here.
 */
package app.fragments

import app.viewmodels.PlayerViewModel

class RecordingPlayerBindCoroutine(private val owner: RecordingPlayerFragment) {
    suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val fragment = owner
        val actions = fragment.playerViewModel.actions
        val dismiss = PlayerViewModel.Action.Dismiss
        actions.send(dismiss)
    }
}
