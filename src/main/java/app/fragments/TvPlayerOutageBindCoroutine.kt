/*
 * Watches the player view model's outage image. Each distinct value is logged and then loaded with
 * Coil into the outage image view of the second fragment passed in.
 */
package app.fragments

import timber.log.Timber
import coil.load
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class TvPlayerOutageBindCoroutine(
    private val playbackFragment: TvPlayerFragment,
    private val outageHolder: PlaybackFragment
) {

    suspend fun run() {
        playbackFragment.viewModel.state.map { it.outageImageViewImage }.distinctUntilChanged().collect { image ->
            Timber.d("outageImageViewImage: %s", image)
            outageHolder.outageImageView.run {
                load(image)
            }
        }
    }

}
