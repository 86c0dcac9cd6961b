/*
 * Shows or hides the playback UI's radio background from a flag in the player view model's state,
 * and logs each change.
 */
package app.fragments

import android.view.View
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import timber.log.Timber

internal class PlayerPlaybackBindUi(
    private val playerFragment: TvPlayerFragment,
    private val playbackUi: PlaybackFragment
) {
    suspend fun invokeSuspend() {
        // State is read from the player fragment, but the view it changes belongs to the separate
        // playback fragment.
        playerFragment.viewModel.state
            .map { it.isRadioBackgroundViewVisible }
            .distinctUntilChanged()
            .collect { state ->
                Timber.d("isRadioBackgroundViewVisible: %b", state)
                playbackUi.radioBackgroundView.visibility = if (state) View.VISIBLE else View.GONE
            }
    }
}
