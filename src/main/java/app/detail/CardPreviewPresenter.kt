/*
 * Plays a video preview inside a home card using one ExoPlayer shared by every card.
 * onBindViewHolder gives each PreviewViewHolder three hooks: a provider that turns a loaded object
 * into a MediaSource (DASH with Widevine for a Stream, progressive for a String URL), the shared
 * player, and a loader that returns the item's own video or fetches a preview Stream and tunes the
 * track selector. When previewRunnable runs, it launches a main-thread coroutine through
 * startPreview, which attaches listeners and the surface and starts playback. releasePreview
 * undoes that and fades the card image back. onUnbindViewHolder releases the preview and clears
 * the hooks so a recycled holder keeps no player.
 */
package app.detail

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.leanback.widget.Presenter
import app.home.HomeCardModel
import app.player.WidevineProxyCallback
import app.repository.RecommendationRepository
import app.tv.cards.PreviewCardView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import eu.obvano.data.model.Stream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.video.VideoListener as h_2
import app.tasks.CardHolder

class CardPreviewPresenter(
    private val dataSourceFactory: DataSource.Factory,
    private val player: com.google.android.exoplayer2.SimpleExoPlayer,
    private val recommendationRepository: RecommendationRepository,
    private val trackSelector: com.google.android.exoplayer2.trackselection.DefaultTrackSelector,
    private val widevineProxyCallback: WidevineProxyCallback,
) : ProgramCardPresenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        initFormats(parent.context)

        return PreviewViewHolder(PreviewCardView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // The superclass binds the normal card content first. Preview hooks are added only when
        // both the holder and the item have the preview types.
        super.onBindViewHolder(viewHolder, item)

        if (viewHolder is PreviewViewHolder && item is HomeCardModel) {
            // Returns null for any other type, or for a Stream without a url; startPreview turns
            // that null into an exception.
            viewHolder.mediaSourceProvider = { stream ->
                when (stream) {
                    is Stream -> stream.url?.let { url ->
                        val uri = Uri.parse(url)

                        // The factory is configured inside apply and then builds the source. If
                        // previewEndMs is positive, the source is wrapped in a ClippingMediaSource
                        // that ends there, so 30000 ms becomes 30,000,000 µs; null or 0 keeps the
                        // whole stream.
                        DashMediaSource.Factory(dataSourceFactory).apply {
                            // The callback is one shared instance, so the mode and base URL set by
                            // the most recently built source apply. A Stream with a url but no
                            // widevineDrm throws here, and startPreview catches it.
                            widevineProxyCallback.isOfflineMode = true
                            widevineProxyCallback.updateBaseUrl(stream.widevineDrm!!)

                            // DRM sessions are used even for clear content, and clear samples are
                            // not played until keys arrive. Licence requests go through
                            // widevineProxyCallback.
                            setDrmSessionManager(
                                DefaultDrmSessionManager.Builder()
                                    .setMultiSession(true)
                                    .setUuidAndExoMediaDrmProvider(com.google.android.exoplayer2.C.WIDEVINE_UUID, com.google.android.exoplayer2.drm.FrameworkMediaDrm.DEFAULT_PROVIDER)
                                    .setUseDrmSessionsForClearContent()
                                    .setPlayClearSamplesWithoutKeys(false)
                                    .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                                    .build(widevineProxyCallback)
                            )

                            // The true argument makes the timeshift window override the manifest's
                            // presentation delay. A zero or negative window keeps the manifest
                            // value.
                            if (stream.timeshiftWindowMs > 0)
                                setLivePresentationDelayMs(stream.timeshiftWindowMs, true)
                        }.createMediaSource(uri).let { source ->
                            stream.previewEndMs.takeIf { it != null && it > 0 }?.let { endTimeMs ->
                                ClippingMediaSource(source, TimeUnit.MILLISECONDS.toMicros(endTimeMs))
                            } ?: source
                        }
                    }
                    is String -> {
                        // A bare String is treated as a URL to a progressive file, played without
                        // DRM.
                        ProgressiveMediaSource.Factory(
                            dataSourceFactory,
                            com.google.android.exoplayer2.extractor.DefaultExtractorsFactory()
                        ).createMediaSource(Uri.parse(stream))
                    }
                    else -> null
                }
            }

            viewHolder.player = player

            // If item.video is set, it is returned as is and the track selector is untouched.
            // Otherwise the fetched preview is cast to Stream; a wrong type or null throws, and
            // startPreview catches it.
            viewHolder.streamLoader = {
                item.video ?: (recommendationRepository.getPreview(item.itemId, item.itemType) as Stream).also { stream ->
                    trackSelector.buildUponParameters().also { builder ->
                        builder.setMaxVideoSize(stream.maxVideoSize.width, stream.maxVideoSize.height)
                        // With no default audio track, the preferred language becomes null, which
                        // clears the preference.
                        builder.setPreferredAudioLanguage(stream.audios.firstOrNull { it.isDefault }?.language)
                        // The track selector is shared, so these limits apply to whatever the
                        // player prepares next.
                        trackSelector.setParameters(builder)
                    }
                }
            }

            viewHolder.cardView.selectedListener = viewHolder.selectionListener
        }
    }

    /**
     * The selection listener is detached first, and releasePreview runs while player is still set.
     * Its calls use player?, so nulling player earlier would leave listeners attached to the
     * shared player.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        if (viewHolder is PreviewViewHolder) {
            viewHolder.cardView.selectedListener = null
            // 16:9
            viewHolder.cardView.previewAspectRatio = 1.7777778f
            viewHolder.releasePreview()
            viewHolder.mediaSourceProvider = null
            viewHolder.player = null
            viewHolder.streamLoader = null
        }
    }

    class PreviewViewHolder(private val view: PreviewCardView) : ProgramViewHolder(view) {
        /**
         * Becomes true only after startPreview has started playback; releasePreview uses it to
         * decide whether there is anything to undo.
         */
        var previewing: Boolean = false
        var player: com.google.android.exoplayer2.SimpleExoPlayer? = null
        var mediaSourceProvider: ((Any) -> MediaSource?)? = null
        var streamLoader: (suspend () -> Any)? = null
        var previewJob: Job? = null
        /**
         * When set, releasePreview restores this volume on the shared player.
         */
        var volume: Float? = null

        val selectionListener = CardHolder(view, this, 0)

        val playerListener: com.google.android.exoplayer2.Player.EventListener = object : com.google.android.exoplayer2.Player.EventListener {

            // Reacts only when playback starts: the card image, and the unavailable text if it is
            // shown, fade out to reveal the video surface. Stopping is handled by the state and
            // error callbacks.
            override fun onIsPlayingChanged(z: Boolean) {
                if (z) {
                    view.inPreviewMode = true

                    view.binding.cardImage.animate().alpha(0f).setInterpolator(DecelerateInterpolator()).start()

                    if (view.binding.textViewUnavailable.visibility == View.VISIBLE) {
                        view.binding.textViewUnavailable
                            .animate()
                            .alpha(0f)
                            .setInterpolator(DecelerateInterpolator())
                            .start()
                    }
                }
            }

            // A clipped preview that reaches previewEndMs ends, so the card returns to its image.
            override fun onPlayerStateChanged(z: Boolean, i: Int) {
                // playback state idle or ended
                if (i == 1 || i == 4) {
                    releasePreview()
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) { releasePreview()
            }
        }

        val videoSizeListener = object : h_2 {

            override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotation: Int, pixelRatio: Float) {
                // Fits the frame to the decoded size, so 1280×720 gives 1.777….
                view.binding.videoAspectFrame.setAspectRatio(width.toFloat() / height.toFloat())
            }
        }

        /**
         * Does nothing once unbind has cleared streamLoader or player. The job is stored so that
         * releasePreview can cancel a load still in progress.
         */
        val previewRunnable = Runnable {
            streamLoader?.let { loader ->
                player?.let { currentPlayer ->
                    previewJob = CoroutineScope(Dispatchers.Main).launch {
                        startPreview(loader, currentPlayer)
                    }
                }
            }
        }

        /**
         * Every failure, from the loader, the provider or the player calls, is caught and printed.
         * In that case previewing stays false and the card keeps its image.
         */
        private suspend fun startPreview(loader: suspend () -> Any, player: com.google.android.exoplayer2.SimpleExoPlayer) {
            try {
                val o = loader()
                val source = mediaSourceProvider?.invoke(o)

                if (source != null) {
                    view.binding.cardSurfaceView.visibility = View.VISIBLE

                    // Takes the ratio from minVideoSize when both sides are positive, so 1920×1080
                    // gives 1.777….
                    view.previewAspectRatio = (
                        if (o is Stream && o.minVideoSize.width > 0 && o.minVideoSize.height > 0) {
                            o.minVideoSize.width.toFloat() / o.minVideoSize.height.toFloat()
                        } else {
                            // 16:9 when the stream gives no size
                            1.7777778f
                        }
                    )

                    // Listeners are attached before prepare so that state changes and errors from
                    // this preparation reach this card.
                    player.addListener(playerListener)
                    player.addVideoListener(videoSizeListener)
                    player.setVideoSurfaceView(view.binding.cardSurfaceView)
                    // Replaces whatever the shared player was playing for another card.
                    player.prepare(source)

                    if (o is Stream) {
                        // Only a Stream starts at an offset, bufferDurationMs; a progressive URL
                        // starts from the beginning.
                        player.seekTo(o.bufferDurationMs)
                    }

                    player.setPlayWhenReady(true)

                    player.setVolume(1f)

                    previewing = true
                } else {
                    // Thrown so that a missing source goes through the same catch as other
                    // failures.
                    throw IllegalStateException("Unable to create media source")
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        /**
         * Cancels any pending load first; the rest does nothing unless startPreview got as far as
         * setting previewing, so a card that was never previewed is left alone.
         */
        fun releasePreview() {
            previewJob?.cancel()
            previewJob = null

            if (previewing) {
                previewing = false

                previewJob?.cancel()
                previewJob = null

                // Stops playback and detaches this card's surface and listeners, so later events
                // from the shared player no longer touch this card.
                player?.setPlayWhenReady(false)
                player?.setVideoSurfaceView(null)
                player?.removeVideoListener(videoSizeListener)
                player?.removeListener(playerListener)
                volume?.let { player?.setVolume(it) }
                view.inPreviewMode = false
                // Hides the surface and fades the image back, the reverse of onIsPlayingChanged.
                view.binding.cardSurfaceView.visibility = View.GONE
                view.binding.cardImage.animate().alpha(1f).setInterpolator(AccelerateInterpolator()).start()

                if (view.binding.textViewUnavailable.visibility == View.VISIBLE) {
                    view.binding.textViewUnavailable
                        .animate()
                        .alpha(1f)
                        .setInterpolator(AccelerateInterpolator())
                        .start()
                }
            }
        }
    }
}
