/*
 * Presents VOD detail rows that play a preview on the row's surface while the row is selected.
 * Binding gives each holder a media source factory (DASH with Widevine DRM, clipped when a preview
 * end is given), a loader that fetches the preview and tunes the shared track selector, and the
 * player that every holder receives. Selection posts a runnable that starts a main-thread
 * coroutine to load and play. Losing selection, reaching the idle or ended state, or a player
 * error calls stopPreview. Unbinding detaches the listener and stops the preview before clearing
 * the factory, loader and player.
 */
package app.detail

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.leanback.widget.Presenter
import app.home.VodDetailModel
import app.player.WidevineProxyCallback
import app.repository.RecommendationRepository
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackParameters as u_2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline as d0_2
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.source.TrackGroupArray as m_2
import com.google.android.exoplayer2.trackselection.TrackSelectionArray as g_2
import com.google.android.exoplayer2.video.VideoListener as h_2

class VodDetailsPresenterWithPreview(
    isFollowing: Boolean,

    private val dataSourceFactory: DataSource.Factory,
    private val player: SimpleExoPlayer,
    private val recommendationRepository: RecommendationRepository,
    private val trackSelector: com.google.android.exoplayer2.trackselection.DefaultTrackSelector,
    private val widevineProxyCallback: WidevineProxyCallback
) : DetailRowPresenter(isFollowing) {
    /**
     * Per-row preview state; the factory, loader and player stay null until bound, and the
     * runnable returns early while the player or loader is null.
     */
    class PreviewHolder(detailView: HeaderDetailsView) : DetailRowPresenter.ViewHolder(detailView) {
        var previewing = false
        var player: SimpleExoPlayer? = null
        var mediaSourceFactory: ((Stream) -> MediaSource?)? = null
        var sourceLoader: (suspend () -> Stream)? = null
        /**
         * Kept so stopPreview can cancel a load that is still in flight.
         */
        var loadJob: Job? = null

        // Starts the preview once the card is selected and stops it when the selection is lost
        val selectedListener = HeaderDetailsView.FocusListener { _, isSelected ->
            if (isSelected) {
                detailView.post(previewRunnable)
            } else {
                // Removing the posted runnable first stops a start that has not run yet;
                // stopPreview then cancels any load that has begun.
                detailView.removeCallbacks(previewRunnable)
                stopPreview()
            }
        }
        val playerListener = PreviewPlayerListener(detailView, this)
        val videoSizeListener = PreviewVideoSizeListener(detailView)

        val previewRunnable = Runnable {
            val previewPlayer = player ?: return@Runnable
            val loader = sourceLoader ?: return@Runnable
            // GlobalScope is not tied to the view, so this job ends only by finishing or through
            // loadJob.cancel() in stopPreview.
            loadJob = GlobalScope.launch(Dispatchers.Main) {
                try {
                    // Runs the bound loader on the main dispatcher; a null media source, a failed
                    // fetch or a throwing factory lands in the catch below.
                    val stream = loader()
                    val mediaSource = mediaSourceFactory?.invoke(stream)
                        ?: error("Unable to create media source")
                    detailView.binding.cardSurfaceView.visibility = View.VISIBLE
                    previewPlayer.addListener(playerListener)
                    previewPlayer.addVideoListener(videoSizeListener)
                    previewPlayer.setVideoSurfaceView(detailView.binding.cardSurfaceView)
                    previewPlayer.prepare(mediaSource)
                    previewPlayer.seekTo(stream.bufferDurationMs)
                    previewPlayer.setPlayWhenReady(true)
                    previewing = true
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Cancels a pending load; the rest needs a started preview: previewing is set after playback
         * begins. This undoes each step of the start in reverse and fades the poster back in.
         */
        fun stopPreview() {
            loadJob?.cancel()
            loadJob = null
            if (previewing) {
                previewing = false
                player?.setPlayWhenReady(false)
                player?.setVideoSurfaceView(null)
                player?.removeVideoListener(videoSizeListener)
                player?.removeListener(playerListener)
                detailView.binding.cardSurfaceView.visibility = View.GONE
                detailView.binding.posterImage.animate().alpha(1f)
                    .setInterpolator(AccelerateInterpolator()).start()
            }
        }
    }

    /**
     * Keeps the layout's ratio equal to the decoded video's ratio, for example 1920 by 1080 gives
     * 1920f / 1080 ≈ 1.78.
     */
    class PreviewVideoSizeListener(
        private val detailView: HeaderDetailsView
    ) : h_2 {
        override fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            detailView.binding.aspectRatioLayout.setAspectRatio(width.toFloat() / height)
        }

        override fun onSurfaceSizeChanged(width: Int, height: Int) {}
        override fun onRenderedFirstFrame() {}
    }

    /**
     * Fades the poster out once video plays and tears the preview down when playback stops or
     * fails.
     */
    class PreviewPlayerListener(
        private val detailView: HeaderDetailsView,
        private val holder: PreviewHolder
    ) : Player.EventListener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                detailView.binding.posterImage.animate().alpha(0f)
                    .setInterpolator(DecelerateInterpolator()).start()
            }
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // 1 and 4 are ExoPlayer's Player.STATE_IDLE and Player.STATE_ENDED; either stops the
            // preview.
            if (playbackState == 1 || playbackState == 4) {
                holder.stopPreview()
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            holder.stopPreview()
        }

        override fun onTracksChanged(trackGroups: m_2, trackSelections: g_2) {}

        override fun onSeekProcessed() {}
        override fun onPlaybackParametersChanged(playbackParameters: u_2) {}
        override fun onRepeatModeChanged(repeatMode: Int) {}
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
        override fun onTimelineChanged(timeline: d0_2, manifest: Any?, reason: Int) {}
        override fun onPositionDiscontinuity(reason: Int) {}
        /**
         * Passes the two-argument overload on to the interface's default implementation.
         */
        override fun onTimelineChanged(timeline: d0_2, reason: Int) {
            super.onTimelineChanged(timeline, reason)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val context = parent.context
        val detailView = HeaderDetailsView(context)
        return PreviewHolder(detailView)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        super.onBindViewHolder(viewHolder, item)

        // Only a PreviewHolder bound to a VodDetailModel gets preview wiring; other pairs get only
        // the base binding.
        if (viewHolder is PreviewHolder && item is VodDetailModel) {
            // Returns null for a stream without a URL, which makes the runnable raise its error
            // and skip playback.
            viewHolder.mediaSourceFactory = { stream ->
                val url = stream.url
                if (url == null) {
                    null
                } else {
                    val uri = Uri.parse(url)
                    DashMediaSource.Factory(dataSourceFactory).apply {
                        // The shared DRM callback is reconfigured each time a source is built;
                        // widevineDrm!! throws when the stream has no DRM value, and the
                        // runnable's catch handles it.
                        widevineProxyCallback.isOfflineMode = true

                        widevineProxyCallback.updateBaseUrl(stream.widevineDrm!!)
                        // Widevine session manager using the framework MediaDrm, with multiple
                        // sessions, DRM sessions for clear content too, and clear samples held
                        // until keys are available.
                        setDrmSessionManager(
                            DefaultDrmSessionManager.Builder()
                                .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                                .setKeyRequestParameters(hashMapOf<String, String>())
                                .setMultiSession(true)
                                .setUseDrmSessionsForClearContent()
                                .setPlayClearSamplesWithoutKeys(false)
                                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                                .build(widevineProxyCallback)
                        )

                        // A live presentation delay is set only for a positive timeshift window;
                        // otherwise the factory default applies.
                        if (stream.timeshiftWindowMs > 0) {
                            setLivePresentationDelayMs(stream.timeshiftWindowMs, true)
                        }
                    }.createMediaSource(uri).let { mediaSource ->
                        if (stream.previewEndMs != null && stream.previewEndMs!! > 0) {
                            ClippingMediaSource(
                                mediaSource, TimeUnit.MILLISECONDS.toMicros(stream.previewEndMs!!)
                            )
                        } else {
                            mediaSource
                        }
                    }
                }
            }

            // Fetches the preview for this VOD and, as a side effect on the shared track selector,
            // caps video at the stream's maximum size and prefers the language of the audio track
            // flagged as default, or none if no track is flagged.
            viewHolder.sourceLoader = {
                recommendationRepository.getPreview(
                    item.vod.id, RecommendationType.VOD
                ).apply {
                    val parameters = trackSelector.buildUponParameters()
                    parameters.setMaxVideoSize(maxVideoSize.width, maxVideoSize.height)
                    parameters.setPreferredAudioLanguage(audios.find { it.isDefault }?.language)
                    trackSelector.setParameters(parameters)
                }
            }
            // The same player instance goes to every bound holder.
            viewHolder.player = player
            // Attached after the factory, loader and player are set, so a selection can start the
            // preview at once.
            viewHolder.detailView.setSelectedListener(viewHolder.selectedListener)
        }
    }

    /**
     * The listener is removed first so no new start is posted, then the preview is stopped while
     * the player reference is still set, and only then are the references cleared.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        if (viewHolder is PreviewHolder) {
            viewHolder.detailView.setSelectedListener(null)
            viewHolder.stopPreview()
            viewHolder.mediaSourceFactory = null
            viewHolder.player = null
            viewHolder.sourceLoader = null
        }
    }

}
