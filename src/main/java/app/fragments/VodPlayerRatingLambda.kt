/*
 * Loads the rating icon into the playback fragment whenever the player state's rating changes,
 * cancelling the earlier icon request first.
 */
package app.fragments

import android.net.Uri
import timber.log.Timber
import coil.Coil
import coil.request.ImageRequest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R

internal suspend fun VodPlayerFragment.collectRatings() {
    playerViewModel
        .state
        .map { it.rating }
        .distinctUntilChanged()
        .collect { rating ->
            Timber.i("rating: %s", rating)
            with(playbackFragment) {
                // A null rating leaves currentUrl null, so the request is built with null data.
                currentUrl = rating?.imageUrl

                val context = requireContext()
                // Cancel the previous rating icon request before starting a new one
                player?.dispose()
                val request = ImageRequest.Builder(context)
                    .data(currentUrl?.let(Uri::parse))
                    .size(resources.getDimensionPixelSize(R.dimen.rating_icon_edge_size))
                    .target(PosterLoadCallback(playbackFragment))
                    .build()

                // The returned handle is stored in player so the next rating change can dispose of
                // this request.
                player = Coil
                    .imageLoader(context)
                    .enqueue(request)
            }
        }
}
