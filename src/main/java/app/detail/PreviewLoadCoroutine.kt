/*
 * Loads a card's preview stream and starts it on the shared player, run from a holder's
 * previewRunnable on the main dispatcher. Any failure, including a missing media source, is caught
 * and only printed.
 */
package app.detail

import androidx.core.view.isVisible
import app.tv.cards.HeaderDetailsView
import com.google.android.exoplayer2.SimpleExoPlayer
import eu.obvano.data.model.Stream

internal suspend fun previewLoadCoroutine(
    streamLoader: suspend () -> Stream,
    viewHolder: CategoryDetailsPresenterWithPreview.PreviewViewHolder,
    cardView: HeaderDetailsView,
    player: SimpleExoPlayer
) = runCatching {
    val stream = streamLoader()
    val mediaSource =
        viewHolder.mediaSourceFactory?.invoke(stream) ?: error("Unable to create media source")

    cardView.binding.cardSurfaceView.isVisible = true

    player.run {
        addVideoListener(viewHolder.videoSizeListener)
        addListener(viewHolder.playerListener)
        setVideoSurfaceView(cardView.binding.cardSurfaceView)
        prepare(mediaSource)
        // Playback starts bufferDurationMs into the stream, not at its default position.
        seekTo(stream.bufferDurationMs)
        playWhenReady = true
        viewHolder.isPreviewing = true
    }
}.getOrElse {
    it.printStackTrace()
}
