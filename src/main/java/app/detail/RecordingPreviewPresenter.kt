/*
 * Adds a delayed video preview of a recording to the details header bound by DetailsPresenter.
 * Each bind stores in the PreviewViewHolder a provider that turns a Stream into a Widevine DASH
 * source, clipped to the preview end when one is set, plus the shared player and a suspend loader
 * that fetches the preview stream and tunes the shared track selector for it. The focus listener
 * posts StartPreviewRunnable three seconds after the header becomes active and stops the preview
 * when it goes inactive. Player errors, two checked playback states and unbinding all end in
 * stopPreview, which brings the poster back.
 */
package app.detail

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.leanback.widget.Presenter
import app.home.CardModelUpdater
import app.player.WidevineProxyCallback
import app.repository.RecommendationRepository
import app.tasks2.StartPreviewRunnable
import app.tv.cards.HeaderDetailsView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import eu.obvano.data.model.RecommendationType
import eu.obvano.data.model.Stream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.PlaybackParameters as u_2
import com.google.android.exoplayer2.Timeline as d0_2
import com.google.android.exoplayer2.video.VideoListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

class RecordingPreviewPresenter(
    hidePlayback: Boolean,
    val dataSourceFactory: DataSource.Factory,
    val player: SimpleExoPlayer,
    val recommendationRepository: RecommendationRepository,
    val trackSelector: com.google.android.exoplayer2.trackselection.DefaultTrackSelector,
    val widevineProxyCallback: WidevineProxyCallback
) : DetailsPresenter(hidePlayback) {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        ensureDateFormats(parent.context)
        return PreviewViewHolder(HeaderDetailsView(parent.context))
    }

    override fun onBindViewHolder(
        viewHolder: Presenter.ViewHolder,
        item: Any
    ) {
        // The base presenter binds texts and buttons first; the preview wiring below only applies
        // when both holder and item have the preview types, otherwise the row stays a plain
        // details header.
        super.onBindViewHolder(viewHolder, item)

        (viewHolder as? PreviewViewHolder)?.let { previewViewHolder ->
            (item as? CardModelUpdater)?.let { card ->
                previewViewHolder.mediaSourceProvider = { stream ->
                    stream.url?.let {
                        // The provider yields null when the stream has no URL; otherwise it builds
                        // a DASH source for that URL.
                        val uri = Uri.parse(it)

                        val factory = DashMediaSource.Factory(dataSourceFactory)
                        // These writes change the single proxy callback shared by every holder,
                        // setting isOfflineMode and pointing it at this stream's Widevine address
                        // before the session manager below is built on it.
                        widevineProxyCallback.isOfflineMode = true
                        widevineProxyCallback.updateBaseUrl(stream.widevineDrm!!)

                        // No extra key request parameters are sent; multi-session mode with
                        // sessions for clear content and no playback of clear samples without keys
                        // routes clear portions through DRM sessions too.
                        val extra = HashMap<String, String>()
                        factory.setDrmSessionManager(
                            DefaultDrmSessionManager.Builder()
                                .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                                .setKeyRequestParameters(extra)
                                .setMultiSession(true)
                                .setUseDrmSessionsForClearContent()
                                .setPlayClearSamplesWithoutKeys(false)
                                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                                .build(widevineProxyCallback))

                        // Only a positive timeshift window sets the live presentation delay, and
                        // the true flag makes it override the manifest's value.
                        if (stream.timeshiftWindowMs > 0) {
                            factory.setLivePresentationDelayMs(stream.timeshiftWindowMs, true)
                        }

                        val mediaSource = factory.createMediaSource(uri)

                        // A positive preview end clips the source to its first previewEndMs,
                        // converted to microseconds for ClippingMediaSource; 30000 ms becomes
                        // 30000000 µs. A null or non-positive value leaves the source unclipped.
                        if (stream.previewEndMs != null && stream.previewEndMs!! > 0) {
                            ClippingMediaSource(mediaSource, TimeUnit.MILLISECONDS.toMicros(stream.previewEndMs!!))
                        } else {
                            mediaSource
                        }
                    }
                }
                // Every holder receives the same player instance, so stopPreview on one holder
                // acts on whatever that player is currently showing.
                previewViewHolder.previewPlayer = player
                previewViewHolder.previewLoader = suspend {
                    val previewStream = recommendationRepository.getPreview(card.recording.id, RecommendationType.Recording)

                    // Limit the video size and pick the default audio language of the preview
                    previewStream.let {
                        // The track selector is shared with the player, so the video cap and audio
                        // language hold for all later playback until changed again; with no
                        // default audio track the preferred language becomes null.
                        trackSelector.buildUponParameters().apply {
                            setMaxVideoSize(it.maxVideoSize.width, it.maxVideoSize.height)
                            setPreferredAudioLanguage(it.audios.firstOrNull { it.isDefault }?.language)
                        }.let {
                            trackSelector.setParameters(it)
                        }
                    }

                    previewStream
                }

                // Registered last, after the holder has its player and lambdas, so a focus event
                // cannot find them unset.
                previewViewHolder.cardView.setSelectedListener(previewViewHolder.selectionListener)
            }
        }
    }

    /**
     * Removes the focus listener first so no new preview gets scheduled, then stops any running
     * one and drops the player and lambda references kept by the recycled holder.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder as? PreviewViewHolder)?.let { previewViewHolder ->
            previewViewHolder.cardView.setSelectedListener(null)
            previewViewHolder.stopPreview()
            previewViewHolder.mediaSourceProvider = null
            previewViewHolder.previewPlayer = null
            previewViewHolder.previewLoader = null
        }
    }

    class PreviewViewHolder(cardView: HeaderDetailsView) : DetailViewHolder(cardView) {
        /**
         * stopPreview tears the player down only while this is true and resets it to false, so a
         * holder not marked playing leaves the shared player untouched.
         */
        var playing = false
        var previewPlayer: SimpleExoPlayer? = null
        var mediaSourceProvider: ((Stream) -> MediaSource?)? = null
        var previewLoader: (suspend () -> Stream)? = null
        var loadJob: Job? = null

        /**
         * Cancels any pending load whether or not playback started. When playing, it pauses the
         * player, detaches the surface and both listeners, hides the surface view and fades the
         * poster back to full opacity.
         */
        fun stopPreview() {
            loadJob?.cancel()
            loadJob = null
            if (playing) {
                playing = false
                previewPlayer?.setPlayWhenReady(false)
                previewPlayer?.setVideoSurfaceView(null)
                previewPlayer?.removeVideoListener(videoSizeListener)
                previewPlayer?.removeListener(playerListener)
                cardView.binding.cardSurfaceView.visibility = View.GONE
                cardView.binding.imageViewPoster
                    .animate()
                    .alpha(1.0f)
                    .setInterpolator(AccelerateInterpolator())
                    .start()
            }
        }

        val selectionListener = HeaderDetailsView.FocusListener { _, active ->
            cardView.binding.cardSurfaceView.removeCallbacks(startPreviewRunnable)
            if (active) {
                cardView.binding.cardSurfaceView.postDelayed(startPreviewRunnable, 3000)
            } else {
                stopPreview()
            }
        }

        /**
         * Kept as fields so stopPreview passes the same instances to removeListener and
         * removeVideoListener.
         */
        val playerListener = PlayerEventListener(cardView, this)

        class PlayerEventListener(val cardView: HeaderDetailsView, val holder: PreviewViewHolder) : Player.EventListener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Fading the poster out only once video is actually playing reveals the surface
                // behind it without a blank gap.
                if (isPlaying) {
                    cardView.binding.imageViewPoster
                        .animate()
                        .alpha(0.0f)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                }
            }

            override fun onPlayerStateChanged(
                playWhenReady: Boolean,
                playbackState: Int
            ) {
                // Playback states 1 and 4 end the preview the same way an error does.
                if (playbackState == 1 || playbackState == 4) {
                    holder.stopPreview()
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                holder.stopPreview()
            }

            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray
            ) {
            }

            override fun onTimelineChanged(
                timeline: d0_2,
                manifest: Any?,
                reason: Int
            ) {
            }

            override fun onRepeatModeChanged(repeatMode: Int) {
            }

            override fun onPlaybackStateChanged(state: Int) {
            }

            override fun onSeekProcessed() {
            }

            override fun onIsLoadingChanged(isLoading: Boolean) {
            }

            override fun onPlaybackParametersChanged(playbackParameters: u_2) {
            }
        }

        val videoSizeListener = VideoAspectListener(cardView)

        class VideoAspectListener(val cardView: HeaderDetailsView) : VideoListener {
            override fun onSurfaceSizeChanged(
                width: Int,
                height: Int
            ) {
            }

            override fun onVideoSizeChanged(
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                // Sets the frame to the video's width over height, so 1920x1080 gives 1.778.
                cardView.binding.aspectRatioFrame.setAspectRatio(width.toFloat() / height)
            }

            override fun onRenderedFirstFrame() {
            }
        }

        /**
         * Declared last; the selection listener reads it only when invoked, which happens after
         * registration in bind, so it is already initialized by then.
         */
        val startPreviewRunnable = StartPreviewRunnable(this, cardView)
    }
}
