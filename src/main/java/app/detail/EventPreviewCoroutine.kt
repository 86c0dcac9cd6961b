/*
 * Launches a coroutine that loads an event preview stream and plays it on the card's surface. The
 * holder is marked as previewing only after all player setup has run.
 */
package app.detail

import android.view.View
import app.tv.cards.HeaderDetailsView
import com.google.android.exoplayer2.SimpleExoPlayer
import eu.obvano.data.model.Stream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.startEventPreview(
    streamSource: (suspend () -> Stream),
    holder: EventDetailsPresenterWithPreview.ViewHolder,
    cardView: HeaderDetailsView,
    player: SimpleExoPlayer
): Job {
    return launch {
        try {
            // Suspends here. If stopPreview cancels the job meanwhile, the CancellationException
            // is caught below and no player call is made.
            val stream = streamSource()
            val mediaSource = holder.mediaSourceFactory?.invoke(stream)
            if (mediaSource == null) {
                throw IllegalStateException("Unable to create media source")
            }
            cardView.binding.cardSurfaceView.visibility = View.VISIBLE
            // Listeners are added before prepare so playback state and the first video size reach
            // the holder.
            player.addListener(holder.playerListener)
            player.addVideoListener(holder.videoSizeListener)
            player.setVideoSurfaceView(cardView.binding.cardSurfaceView)
            player.prepare(mediaSource)
            // Playback starts bufferDurationMs into the stream rather than at zero.
            player.seekTo(stream.bufferDurationMs)
            player.playWhenReady = true
            holder.isPreviewing = true
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }
}
