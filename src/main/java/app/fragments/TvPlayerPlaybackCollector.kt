/*
 * Sends one ZapToSameChannel action into the TV player view model's actions, asking it to replay
 * the current channel.
 */
package app.fragments

import app.fragments.TvPlayerFragment

internal class TvPlayerPlaybackCollector(
    private val tvPlayerFragment: TvPlayerFragment
) {

    suspend fun collect() {
        tvPlayerFragment.viewModel.actions.send(
            app.viewmodels.PlaybackViewModel.PlayerAction.ZapToSameChannel()
        )
    }
}
