/*
 * Loads the player state's watermark image into the playback fragment's watermark view with Coil,
 * but only when the image changes.
 */
package app.fragments

import coil.load
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun VodPlayerFragment.bindPosterUi() {
    playerViewModel.state
        .map {
            it.watermarkImage
        }
        .distinctUntilChanged()
        .collect { it ->
            playbackFragment.watermarkImageView.load(it)
        }
}
