/*
 * Runs the same start sequence as startEventPreview for recording preview holders, building the
 * media source through the holder's mediaSourceProvider and setting its playing flag.
 */
package app.detail

import android.view.View
import app.tv.cards.HeaderDetailsView
import com.google.android.exoplayer2.SimpleExoPlayer
import eu.obvano.data.model.Stream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.startRecordingPreview(
    streamSource: (suspend () -> Stream),
    holder: RecordingPreviewPresenter.PreviewViewHolder,
    cardView: HeaderDetailsView,
    player: SimpleExoPlayer
): Job {
    return launch {
        try {
            val stream = streamSource()
            val mediaSource = holder.mediaSourceProvider?.invoke(stream)
            // A missing provider or a null result becomes an exception, so the catch handles it
            // like any other failure and the surface stays as it was.
            if (mediaSource == null) {
                throw IllegalStateException("Unable to create media source")
            }
            cardView.binding.cardSurfaceView.visibility = View.VISIBLE
            player.addListener(holder.playerListener)
            player.addVideoListener(holder.videoSizeListener)
            player.setVideoSurfaceView(cardView.binding.cardSurfaceView)
            player.prepare(mediaSource)
            player.seekTo(stream.bufferDurationMs)
            player.playWhenReady = true
            // Set last, so the flag is true only after the player has been prepared and told to
            // play.
            holder.playing = true
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }
}
