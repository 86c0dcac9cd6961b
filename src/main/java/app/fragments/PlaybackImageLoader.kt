/*
 * Loads each emitted string into the player's watermark image view as the data of a Coil request
 * that targets that view, enqueued on the loader ImageLoaderHelper returns for it.
 */
package app.fragments

import coil.request.ImageRequest
import kotlinx.coroutines.flow.FlowCollector

class PlaybackImageLoader(private val fragment: RecordingPlayerFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val view = fragment.playbackFragment.watermarkImageView
        val imageLoader = ImageLoaderHelper.imageLoaderFor(view, "fun ImageView.load(\n    …ri, imageLoader, builder)")
        val builder = ImageRequest.Builder(view.context)
        builder.data(value)
        builder.target(view)
        // enqueue starts the load asynchronously, so emit returns without waiting for the image to
        // arrive.
        imageLoader.enqueue(builder.build())
    }
}
