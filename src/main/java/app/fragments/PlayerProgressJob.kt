/*
 * Collects the player view model's progress-bar flag, logs each value and calls either c() or a()
 * on the playback fragment's d_4.
 */
package app.fragments

import kotlinx.coroutines.flow.map
import timber.log.Timber

class PlayerProgressJob(private val fragment: RecordingPlayerFragment) {

    suspend operator fun invoke() {
        // There is no distinctUntilChanged, so repeated equal flags still trigger the calls.
        fragment.playerViewModel.state
            .map { it.isProgressBarVisible }
            .collect { isProgressBarVisible ->
                Timber.d("isProgressBarVisible: $isProgressBarVisible")
                // toggles the playback fragment's progress indicator
                if (isProgressBarVisible) {
                    fragment.playbackFragment.d_4.c()
                } else {
                    fragment.playbackFragment.d_4.a()
                }
            }
    }
}
