/*
 * Follows the rating in the player view model's state and loads its icon into the playback
 * fragment through Coil. Each new rating stores its image URL on the fragment, disposes the
 * previous load and enqueues a new request. The returned handle is kept so the next change can
 * cancel it.
 */
package app.fragments

import app.fragments.PlaybackFragment as TvPlaybackFragment
import androidx.core.net.toUri
import coil.request.ImageRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R
import timber.log.Timber
import coil.imageLoader
import app.model.ContentRating

/**
 * Collects state changes and updates rating
 */
class RatingUpdateJob(
    private val tvPlaybackFragment: TvPlayerFragment,
    private val fragment: TvPlaybackFragment
) {
    suspend fun run() {
        tvPlaybackFragment.viewModel.state
            .map { it.rating }
            .distinctUntilChanged()
            .collect(RatingUpdater(fragment))
    }

    private class RatingUpdater(
        private val fragment: TvPlaybackFragment
    ) : FlowCollector<ContentRating?> {
        override suspend fun emit(value: ContentRating?) {
            Timber.d("rating: %s", value)

            fragment.imageUrl = value?.imageUrl

            val context = fragment.requireContext()
            // Disposing the earlier request keeps a slow load for an old rating from reaching the
            // target after a newer one.
            fragment.cachedLoader?.dispose()

            val request = ImageRequest.Builder(context)
                .data(fragment.imageUrl?.toUri())
                .size(fragment.resources.getDimensionPixelSize(R.dimen.rating_icon_edge_size))
                .target(ArtworkCallback(fragment))
                .build()

            val loader = context.imageLoader
            fragment.cachedLoader = loader.enqueue(request)
        }
    }
}
