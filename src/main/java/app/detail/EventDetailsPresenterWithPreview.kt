/*
 * Binds event detail cards that play a short Widevine-protected DASH preview when they gain focus.
 * Binding gives each holder a media-source builder, the player and a suspend request that fetches
 * the preview stream and tunes the track selector, and unbinding detaches and clears them. Gaining
 * focus posts previewRunnable, which launches startEventPreview on a new MainScope. Losing focus,
 * or the player going idle, ending or failing, calls stopPreview. That cancels the job and, once
 * playback has begun, stops the player and brings the overlay back.
 */
package app.detail

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.leanback.widget.Presenter
import app.home.EventDetailModel
import app.player.WidevineProxyCallback
import app.repository.RecommendationRepository
import app.tv.cards.HeaderDetailsView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.video.VideoListener
import eu.obvano.data.model.RecommendationType
import eu.obvano.data.model.Stream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope

/**
 * The player and track selector are passed in once and handed to every holder that is bound, so
 * all cards drive the same instances.
 */
class EventDetailsPresenterWithPreview(
    hidePlayback: Boolean,
    private val dataSourceFactory: DataSource.Factory,
    private val player: SimpleExoPlayer,
    private val recommendationRepository: RecommendationRepository,
    private val trackSelector: DefaultTrackSelector,
    private val widevineProxyCallback: WidevineProxyCallback
) : ProgramPresenter(hidePlayback) {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        super.onBindViewHolder(viewHolder, item)
        // Other holders or items get only the base binding from super, and no preview is wired up
        // for them.
        if (viewHolder !is ViewHolder || item !is EventDetailModel) return

        // Returns null when the stream has no URL, which makes startEventPreview give up before
        // touching the player. It runs inside that coroutine's try, so an exception thrown here,
        // such as from the !! on a null widevineDrm, is caught and printed.
        viewHolder.mediaSourceFactory = mediaSourceFactory@{ stream ->
            val streamUrl = stream.url ?: return@mediaSourceFactory null
            DashMediaSource.Factory(dataSourceFactory)
                .apply {
                    widevineProxyCallback.isOfflineMode = true
                    widevineProxyCallback.updateBaseUrl(stream.widevineDrm!!)
                    // Key requests go through widevineProxyCallback, and clear samples are not
                    // played before keys are loaded.
                    setDrmSessionManager(
                        DefaultDrmSessionManager.Builder()
                            .setUuidAndExoMediaDrmProvider(
                                C.WIDEVINE_UUID,
                                FrameworkMediaDrm.DEFAULT_PROVIDER
                            )
                            .setMultiSession(true)
                            .setPlayClearSamplesWithoutKeys(false)
                            .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                            .build(widevineProxyCallback)
                    )
                    // A positive timeshift window replaces the manifest's live presentation delay;
                    // zero or less keeps the manifest value.
                    if (stream.timeshiftWindowMs > 0) {
                        setLivePresentationDelayMs(
                            stream.timeshiftWindowMs,
                            true
                        )
                    }
                }
                .createMediaSource(Uri.parse(streamUrl))
                .let {
                    // Cuts the preview at previewEndMs. ClippingMediaSource takes microseconds, so
                    // 30000 ms becomes 30000000 µs. A null or non-positive end plays the source
                    // unclipped.
                    if (stream.previewEndMs != null && stream.previewEndMs > 0) {
                        ClippingMediaSource(
                            it,
                            TimeUnit.MILLISECONDS.toMicros(stream.previewEndMs!!)
                        )
                    } else it
                }
        }
        viewHolder.player = player
        // Runs inside the preview coroutine before the media source is built. It caps video size
        // at the stream's maxVideoSize and prefers the language of the first default audio track,
        // or no language when no track is default.
        viewHolder.streamRequest = {
            val stream = recommendationRepository.getPreview(
                item.event.id,
                RecommendationType.TV
            )
            val params = trackSelector.buildUponParameters()
                .setMaxVideoSize(
                    stream.maxVideoSize.width,
                    stream.maxVideoSize.height
                )
                .setPreferredAudioLanguage(
                    stream.audios.firstOrNull { it.isDefault }?.language
                )
            trackSelector.setParameters(params)
            stream
        }
        // Registered last, once the holder has everything previewRunnable needs.
        viewHolder.cardView.setSelectedListener(viewHolder.selectedListener)
    }


    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        initFormats(parent.context)
        return ViewHolder(HeaderDetailsView(parent.context))
    }

    /**
     * The listener is removed first so focus can no longer post a preview; a runnable already
     * posted then finds streamRequest null and returns.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        if (viewHolder !is ViewHolder) return
        viewHolder.cardView.setSelectedListener(null)
        viewHolder.stopPreview()
        viewHolder.mediaSourceFactory = null
        viewHolder.player = null
        viewHolder.streamRequest = null
    }

    /**
     * isPreviewing is set only after playback has been started, and stopPreview does nothing until
     * then but cancel a pending load.
     */
    class ViewHolder(
        cardView: HeaderDetailsView
    ) : ProgramViewHolder(cardView) {
        var isPreviewing = false
        var player: SimpleExoPlayer? = null
        var mediaSourceFactory: ((stream: Stream) -> MediaSource?)? = null
        var streamRequest: (suspend () -> Stream)? = null
        /**
         * Non-null from launch until stopPreview, and focus changes test it to decide whether to
         * stop.
         */
        var previewJob: Job? = null

        val selectedListener: HeaderDetailsView.FocusListener =
            object : HeaderDetailsView.FocusListener {
                override fun onChildFocusChanged(view: HeaderDetailsView, focus: Boolean) {
                    if (previewJob != null) {
                        stopPreview()
                    }
                    // Every focus change drops a preview that was posted but has not run yet, so
                    // quick focus moves leave at most one pending start.
                    cardView.removeCallbacks(previewRunnable)
                    if (!focus) return
                    cardView.post(previewRunnable)
                }
            }

        val playerListener: Player.EventListener = object : Player.EventListener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    cardView.binding.cardOverlay.animate().alpha(0f)
                        .setInterpolator(DecelerateInterpolator()).start()
                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
                    stopPreview()
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                stopPreview()
            }
        }

        val videoSizeListener: VideoListener = object : VideoListener {
            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                // Fits the card frame to the video; for example, 1920 by 1080 gives about 1.78.
                cardView.binding.cardAspectRatioFrame.setAspectRatio(width.toFloat() / height)
            }
        }

        // Loads the preview stream and starts playing it in the card
        val previewRunnable = Runnable {
            val request = streamRequest ?: return@Runnable
            val player = player ?: return@Runnable
            // Each run uses a new MainScope, so work after the stream request resumes on the main
            // thread. The job is kept so stopPreview can cancel it.
            previewJob = MainScope().startEventPreview(request, this@ViewHolder, cardView, player)
        }

        fun stopPreview() {
            previewJob?.cancel()
            previewJob = null
            // If the job is still loading, isPreviewing is false, so this returns early without
            // touching the player: the load is cancelled above.
            if (!isPreviewing) return
            // Cleared before player.stop(), so if the idle state that stop() reports reaches
            // playerListener, the nested stopPreview returns at once.
            isPreviewing = false

            player?.stop()
            player?.setVideoSurfaceView(null)
            // Detaching both listeners means this card no longer reacts to the player once its
            // preview ends.
            player?.removeVideoListener(videoSizeListener)
            player?.removeListener(playerListener)
            cardView.binding.cardSurfaceView.visibility = View.GONE
            cardView.binding.cardOverlay.animate().alpha(1f)
                .setInterpolator(AccelerateInterpolator()).start()
        }
    }
}
