/*
 * Sends a Retry action into the VOD player view model's actions.
 */
package app.fragments

import app.viewmodels.VodDetailStore

class RetryPlaybackCoroutine(
    private val fragment: VodPlayerFragment,
) {
    suspend fun invoke() {
        fragment.viewModel.actions.send(VodDetailStore.Action.Retry)
    }
}
