package app.detail

import androidx.core.view.isVisible
import app.tv.cards.HomeCardView
import eu.obvano.data.model.Stream
import x3.c0_2

internal suspend fun loadPreviewStream(
    loadPreviewStream: suspend () -> Any?,
    holder: HomeCardModelImagePresenterWithPreview.PreviewViewHolder,
    cardView: HomeCardView,
    player: c0_2,
) {
    // Any failure, including a missing stream or media source, is only logged.
    try {
        val stream = loadPreviewStream() ?: error("Preview stream not provided")
        val mediaSource = holder.mediaSourceFactory?.invoke(stream) ?: error("Unable to create media source")
        cardView.binding.cardSurfaceView.isVisible = true
        with(player) {
            n(holder.playerListener)
            f.add(holder.previewSizeListener)
            G(cardView.binding.cardSurfaceView)
            z(mediaSource)
            // Only a Stream carries a buffer duration; other stream objects start with the
            // player's own buffering.
            if (stream is Stream) {
                v(stream.bufferDurationMs)
            }
            D(true)
        }
        // Set only once the player has its source and was told to play.
        holder.previewActive = true
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
