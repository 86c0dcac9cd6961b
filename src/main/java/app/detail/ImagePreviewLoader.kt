/*
 * Plays a home card's preview on the card's surface view. The stream comes from the caller's
 * suspend lambda and the holder's factory turns it into a media source. Only after both succeed is
 * the surface shown and the player started.
 */
package app.detail

import androidx.core.view.isVisible
import app.tv.cards.HomeCardView
import eu.obvano.data.model.Stream
import com.google.android.exoplayer2.SimpleExoPlayer as c0_2

internal suspend fun loadPreviewStream(
    loadPreviewStream: suspend () -> Any?,
    holder: HomeCardModelImagePresenterWithPreview.PreviewViewHolder,
    cardView: HomeCardView,
    player: c0_2,
) {
    // Any failure, including a missing stream or media source, is only logged.
    try {
        // A null stream raises an error that the catch below handles.
        val stream = loadPreviewStream() ?: error("Preview stream not provided")
        val mediaSource = holder.mediaSourceFactory?.invoke(stream) ?: error("Unable to create media source")
        cardView.binding.cardSurfaceView.isVisible = true
        with(player) {
            addListener(holder.playerListener)
            addVideoListener(holder.previewSizeListener)
            setVideoSurfaceView(cardView.binding.cardSurfaceView)
            prepare(mediaSource)
            // Only Stream values carry an offset; other stream types start at the player's default
            // position.
            if (stream is Stream) {
                seekTo(stream.bufferDurationMs)
            }
            setPlayWhenReady(true)
        }
        holder.previewActive = true
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
