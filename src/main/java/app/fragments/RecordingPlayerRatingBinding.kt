/*
 * Keeps the playback fragment's rating icon in step with the player state. Each state is reduced
 * to its rating by RatingFlow and passed through FlowBuilders.distinctUntilChanged. For each
 * rating that reaches the collector, the icon URL is stored and a Coil image request is enqueued.
 * The previous request is disposed first.
 */
package app.fragments

import androidx.core.net.toUri
import app.model.ContentRating
import app.viewmodels.PlayerViewModel
import coil.request.ImageRequest
import i3.FlowBuilders
import mg.izytv.izytv.R
import timber.log.Timber
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import coil.Coil

class RecordingPlayerRatingBinding(
    private val fragment: RecordingPlayerFragment
) : SuspendLambda {

    override suspend fun invokeSuspend() {
        FlowBuilders.distinctUntilChanged(RatingFlow(fragment.playerViewModel.state)).collect {
            Timber.Forest.a("rating: $it")
            with(fragment.playbackFragment) {
                // A null rating leaves both streamUrl and the request data null.
                streamUrl = it?.iconUrl
                val context = requireContext()
                // Disposing before enqueueing cancels any load still running for the previous
                // rating, so an older icon cannot land after a newer one.
                playbackConnector?.dispose()
                val request = ImageRequest.Builder(context)
                    .data(streamUrl?.toUri())
                    .size(resources.getDimensionPixelSize(R.dimen.rating_icon_edge_size))
                    .target(RatingIconTarget(this))
                    .build()
                // The returned handle is kept so that the next emission can dispose it.
                playbackConnector = Coil.imageLoader(context).enqueue(request)
            }
        }
    }

    private class RatingFlow(
        private val upstream: Flow<PlayerViewModel.State>
    ) : Flow<ContentRating?> {

        override suspend fun collect(collector: FlowCollector<ContentRating?>) {
            // Emits the rating of every upstream state unchanged, including null.
            upstream.collect { collector.emit(it.rating) }
        }
    }
}
