/*
 * Binds category recommendation cards that play a short DRM-protected DASH preview on the card
 * once it is selected. onBindViewHolder gives each PreviewViewHolder the shared player and two
 * lambdas: streamLoader fetches the preview stream and tunes the shared track selector, and
 * mediaSourceFactory turns that stream into a Widevine-protected, optionally clipped source.
 * previewLoadCoroutine then uses both to start the player. Every holder uses the one injected
 * SimpleExoPlayer, so a holder attaches its listeners and surface only while previewing and
 * detaches them in release(), which deselection, unbinding, playback end, idle and errors all
 * reach.
 */
package app.detail

import android.net.Uri
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter
import app.home.CategoryDetailModel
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
import com.google.android.exoplayer2.video.VideoListener
import eu.obvano.data.model.RecommendationType
import eu.obvano.data.model.Stream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class CategoryDetailsPresenterWithPreview constructor(
    private val dataSourceFactory: DataSource.Factory,
    private val player: SimpleExoPlayer,
    private val recommendationRepository: RecommendationRepository,
    private val trackSelector: DefaultTrackSelector,
    private val widevineProxyCallback: WidevineProxyCallback
) : RecommendationPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        ensureDateFormats(parent.context)

        val cardView = HeaderDetailsView(parent.context)

        return PreviewViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        super.onBindViewHolder(viewHolder, item)

        if (viewHolder is PreviewViewHolder && item is CategoryDetailModel) {
            // Returns null when the stream has no URL, and previewLoadCoroutine turns that into an
            // error, so nothing plays; the lambda only runs after streamLoader has returned.
            viewHolder.mediaSourceFactory = { stream ->
                stream.url?.let { url ->
                    val dashMediaSourceFactory =
                        DashMediaSource.Factory(dataSourceFactory).apply {
                            // The proxy callback is state shared across cards: each build
                            // re-points it at this stream's widevineDrm value and sets offline
                            // mode before the DRM session manager that calls it is built.
                            widevineProxyCallback.isOfflineMode = true
                            widevineProxyCallback.updateBaseUrl(stream.widevineDrm!!)

                            val drmSessionManager = DefaultDrmSessionManager.Builder()
                                .setUuidAndExoMediaDrmProvider(
                                    C.WIDEVINE_UUID,
                                    FrameworkMediaDrm.DEFAULT_PROVIDER
                                )
                                .setMultiSession(true)
                                .build(widevineProxyCallback)

                            setDrmSessionManager(drmSessionManager)

                            // A window of 0 or less leaves the delay to the manifest or the
                            // factory default; a positive one, e.g. 30000, becomes the live
                            // presentation delay, and the true flag makes it override the
                            // manifest's value.
                            if (stream.timeshiftWindowMs > 0) {
                                setLivePresentationDelayMs(stream.timeshiftWindowMs, true)
                            }
                        }

                    val mediaSource =
                        dashMediaSourceFactory
                            .createMediaSource(Uri.parse(url))

                    // Cut the preview off at its configured end position
                    val stopMs = stream.previewEndMs
                    // The value is passed as a length in microseconds, so 30000 ms becomes
                    // 30000000 µs; null or non-positive values play the unclipped source.
                    if (stopMs != null && stopMs > 0) {
                        ClippingMediaSource(
                            mediaSource,
                            TimeUnit.MILLISECONDS.toMicros(stopMs)
                        )
                    } else {
                        mediaSource
                    }
                }
            }

            // Runs inside previewLoadCoroutine on the main dispatcher, so the track parameters are
            // set after the preview stream arrives and before its media source is built and
            // prepared.
            viewHolder.streamLoader = {
                recommendationRepository
                    .getPreview(
                        item.category.id,
                        RecommendationType.Category
                    )
                    .also { stream ->
                        // Match the video size and audio language to the preview stream
                        trackSelector.buildUponParameters()
                            .also {
                                it.setMaxVideoSize(stream.resolution.width, stream.resolution.height)
                                // Takes the language of the first track flagged as default; with
                                // no default track the preference is set to null.
                                it.setPreferredAudioLanguage(
                                    stream.tracks.firstOrNull { track -> track.isDefault }?.language
                                )
                            }
                            .let(trackSelector::setParameters)
                    }
            }

            // The same player goes to every holder, which is why listeners are added per preview
            // and removed in release().
            viewHolder.player = player

            viewHolder.cardView.setSelectedListener(viewHolder.selectedListener)
        }
    }

    /**
     * The listener is cleared first so a later selection cannot post a new preview, then any
     * running preview is stopped, then the lambdas that capture the item, repository and player
     * are dropped.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        if (viewHolder is PreviewViewHolder) {
            viewHolder.cardView.setSelectedListener(null)
            viewHolder.release()
            viewHolder.mediaSourceFactory = null
            viewHolder.player = null
            viewHolder.streamLoader = null
        }
    }

    class PreviewViewHolder(
        cardView: HeaderDetailsView
    ) : RecommendationPresenter.RecommendationViewHolder(cardView) {

        var player: SimpleExoPlayer? = null
        var mediaSourceFactory: ((Stream) -> MediaSource?)? = null
        var streamLoader: (suspend () -> Stream)? = null
        var isPreviewing = false
        var previewJob: Job? = null

        val selectedListener: HeaderDetailsView.FocusListener =
            HeaderDetailsView.FocusListener { _, isSelected ->
                if (isSelected) {
                    // Posting defers the load to a later main-thread pass, and a deselection
                    // before then removes it, so no load starts.
                    cardView.post(previewRunnable)
                } else {
                    cardView.removeCallbacks(previewRunnable)
                    // Also cancels a load still in flight, whether or not the preview has
                    // started playing.
                    release()
                }
            }

        val playerListener: PlayerEventListener =
            PlayerEventListener(cardView, this)

        val videoSizeListener =
            VideoSizeListener(cardView)

        /**
         * Does nothing once the holder is unbound, because player and streamLoader are null then;
         * the job is kept so release() can cancel it.
         */
        val previewRunnable = Runnable {
            player?.let { currentPlayer ->
                streamLoader?.let { loader ->
                    previewJob = GlobalScope.launch(Dispatchers.Main) {
                        previewLoadCoroutine(loader, this@PreviewViewHolder, cardView, currentPlayer)
                    }
                }
            }
        }

        /**
         * Cancels the load, then tears down playback only if previewLoadCoroutine finished setting
         * it up; a release during loading leaves the shared player alone, since this holder had
         * attached nothing to it yet.
         */
        fun release() {
            previewJob?.cancel()
            previewJob = null
            if (isPreviewing) {
                // Cleared before stop(): if stop() reports STATE_IDLE to playerListener while it
                // is still attached, the nested release() sees false and skips this block.
                isPreviewing = false
                player?.run {
                    stop()
                    setVideoSurfaceView(null)
                    removeVideoListener(videoSizeListener)
                    removeListener(playerListener)
                }

                cardView.binding.cardSurfaceView.isVisible = false
                cardView.binding.imageView.animate()
                    .alpha(1f)
                    .setInterpolator(AccelerateInterpolator())
                    .start()
            }
        }

        class PlayerEventListener(
            private val card: HeaderDetailsView,
            private val holder: PreviewViewHolder
        ) : Player.EventListener {

            /**
             * The image only fades out once playback actually starts, so it stays visible while
             * the stream buffers.
             */
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    card.binding.imageView.animate()
                        .alpha(0f)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                }
            }

            /**
             * Ending and dropping to idle both return the card to its still image; other states
             * are ignored.
             */
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_ENDED -> {
                        holder.release()
                    }

                    Player.STATE_IDLE -> {
                        holder.release()
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                holder.release()
            }
        }

        class VideoSizeListener(
            private val card: HeaderDetailsView,
        ) : VideoListener {

            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                // Width is converted first to avoid integer division: 1920x1080 gives about 1.78.
                card.binding.videoView.setAspectRatio(width.toFloat() / height)
            }
        }
    }
}
