/*
 * Starts a video preview on a card by running a suspend block for the stream, building a media
 * source through the preview holder's factory, and attaching the holder's listeners and the card's
 * surface to the player before preparing and playing. Any failure is printed and swallowed, so the
 * holder stays inactive.
 */
package app.detail

import android.view.View
import app.tv.cards.FullWidthCardView
import eu.obvano.data.model.Stream
import presenters.HomeCardModelFullWidthPresenterWithPreview
import com.google.android.exoplayer2.SimpleExoPlayer

class HomePreviewCoroutine(
    private val block: suspend () -> Any?,
    private val previewHolder: HomeCardModelFullWidthPresenterWithPreview.PreviewViewHolder,
    private val cardView: FullWidthCardView,
    private val player: SimpleExoPlayer
) {
    suspend fun run() {
        try {
            val stream = block()
            try {
                val mediaSource =
                    previewHolder.mediaSourceFactory?.invoke(stream)
                        ?: error("Unable to create media source")
                cardView.binding.cardSurfaceView.visibility = View.VISIBLE
                player.addListener(previewHolder.playerEventListener)
                player.addVideoListener(previewHolder.videoSizeListener)
                player.setVideoSurfaceView(cardView.binding.cardSurfaceView)
                player.prepare(mediaSource)
                // The block returns Any?, so the seek applies only to a Stream result; otherwise
                // playback starts at the default position.
                if (stream is Stream) {
                    player.seekTo(stream.bufferDurationMs)
                }
                player.setPlayWhenReady(true)
                // Set only after every player step above has succeeded.
                previewHolder.isActive = true
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
