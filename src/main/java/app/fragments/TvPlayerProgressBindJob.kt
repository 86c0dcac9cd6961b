/*
 * Shows or hides the playback fragment's progress bar to match the player state's
 * isProgressBarVisible flag while bindUi collects.
 */
package app.fragments

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import timber.log.Timber

object TvPlayerProgressBindJob {
    /**
     * Bind view model actions/flows to ui in a coroutine.
     */
    suspend fun TvPlayerFragment.bindUi(playbackFragment: PlaybackFragment) {
        // Each state emission calls show or hide again, even when the flag is unchanged.
        viewModel.state
            .map { it.isProgressBarVisible }
            .collect(ProgressBarVisibilityCollector(playbackFragment))
    }

    private class ProgressBarVisibilityCollector(private val playbackFragment: PlaybackFragment
                                                 ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            Timber.d("isProgressBarVisible: %b", value)
            // With no progress bar manager set, the value is dropped.
            playbackFragment.progressBarManager?.run { if (value) show() else hide() }
        }
    }
}
