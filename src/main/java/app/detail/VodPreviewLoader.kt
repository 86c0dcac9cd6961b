/*
 * Plays a VOD preview in a details header. The stream is loaded, turned into a media source by the
 * holder's factory, and then rendered on the header's surface view.
 */
package app.detail

import androidx.core.view.isVisible
import app.tv.cards.HeaderDetailsView
import eu.obvano.data.model.Stream
import com.google.android.exoplayer2.SimpleExoPlayer as c0_2

internal suspend fun loadVodPreview(
    loadStream: suspend () -> Stream,
    holder: VodDetailsPresenterWithPreview.PreviewHolder,
    cardView: HeaderDetailsView,
    player: c0_2,
) {
    // Any failure, including a missing media source, is only logged.
    try {
        val stream = loadStream()
        val mediaSource = holder.mediaSourceFactory?.invoke(stream) ?: error("Unable to create media source")
        cardView.binding.cardSurfaceView.isVisible = true
        with(player) {
            addListener(holder.playerListener)
            addVideoListener(holder.videoSizeListener)
            setVideoSurfaceView(cardView.binding.cardSurfaceView)
            prepare(mediaSource)
            // Playback starts at the stream's buffer offset in milliseconds rather than at zero.
            seekTo(stream.bufferDurationMs)
            setPlayWhenReady(true)
        }
        // Set only when every step above has succeeded.
        holder.previewing = true
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
