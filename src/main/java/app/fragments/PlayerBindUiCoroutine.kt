/*
 * Mirrors the state's error-text visibility flag onto the playback fragment's error view, and it
 * acts only when the flag changes.
 */
package app.fragments

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun TvPlayerFragment.bindPlaybackFragmentUi(playbackFragment: PlaybackFragment) {
    viewModel.state.map { it.isErrorTextViewVisible }.distinctUntilChanged().collect { isVisible ->
        playbackFragment.errorTextView.isVisible = isVisible
    }
}
