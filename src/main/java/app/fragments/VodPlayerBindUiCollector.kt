/*
 * Shows or hides the playback progress bar as player state changes. bind collects
 * playerViewModel.state through VodPlayerBufferingCollector, which feeds Booleans to
 * ProgressBarVisibilityCollector.
 */
package app.fragments

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

object VodPlayerBindUiCollector {
    // vodplayer: the job as VodPlayerFragment launches it
    suspend operator fun invoke(fragment: VodPlayerFragment) = bind(fragment)

    suspend fun bind(fragment: VodPlayerFragment) {
        fragment.playerViewModel.state.collect(
            VodPlayerBufferingCollector(
                ProgressBarVisibilityCollector(fragment)
            )
        )
    }

    class ProgressBarVisibilityCollector(private val fragment: VodPlayerFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            Timber.d("isProgressBarVisible: %b", value)
            // true calls show and false calls hide; a repeated value calls the same method again,
            // since nothing here drops duplicates.
            if (value) {
                fragment.playbackFragment.progressBarManager.show()
            } else {
                fragment.playbackFragment.progressBarManager.hide()
            }
        }
    }
}
