/*
 * Invoking it sends one Back action to the TV player view model's actions.
 */
package app.fragments

import app.viewmodels.PlaybackViewModel

class TvPlayerRetryJob(private val playerFragment: TvPlayerFragment) {

    suspend operator fun invoke() {
        playerFragment.viewModel.actions.send(PlaybackViewModel.Action.Back)
    }
}
