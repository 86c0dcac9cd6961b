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

/**
 * Every row shares one player and track selector, so only one card can preview at a time.
 */
class VodDetailsPresenterWithPreview(
    isFollowing: Boolean,

    private val dataSourceFactory: DataSource.Factory,
    private val player: x3.c0_2,
    private val recommendationRepository: RecommendationRepository,
    private val trackSelector: com.google.android.exoplayer2.trackselection.DefaultTrackSelector,
    private val widevineProxyCallback: WidevineProxyCallback
) : DetailRowPresenter(isFollowing) {
    class PreviewHolder(detailView: HeaderDetailsView) : DetailRowPresenter.ViewHolder(detailView) {
        var previewing = false
        var player: x3.c0_2? = null
        var mediaSourceFactory: ((Stream) -> MediaSource?)? = null
        var sourceLoader: (suspend () -> Stream)? = null
        var loadJob: Job? = null

        // Starts the preview once the card is selected and stops it when the selection is lost
        val selectedListener = HeaderDetailsView.SelectedListener { isSelected ->
            if (isSelected) {
                detailView.post(previewRunnable)
            } else {
                // Removing the queued runnable stops a preview that was posted but has not yet
                // run.
                detailView.removeCallbacks(previewRunnable)
                stopPreview()
            }
        }
        val playerListener = PreviewPlayerListener(detailView, this)
        val videoSizeListener = PreviewVideoSizeListener(detailView)

        /**
         * Exits when the holder has been unbound, which clears player and sourceLoader.
         */
        val previewRunnable = Runnable {
            val previewPlayer = player ?: return@Runnable
            val loader = sourceLoader ?: return@Runnable
            // Runs on the main thread because the player and views are touched after the suspend
            // load. Any failure is printed and leaves previewing false.
            loadJob = GlobalScope.launch(Dispatchers.Main) {
                try {
                    val stream = loader()
                    val mediaSource = mediaSourceFactory?.invoke(stream)
                        ?: error("Unable to create media source")
                    detailView.binding.cardSurfaceView.visibility = View.VISIBLE
                    previewPlayer.n(playerListener)
                    previewPlayer.f.add(videoSizeListener)
                    previewPlayer.G(detailView.binding.cardSurfaceView)
                    previewPlayer.z(mediaSource)
                    previewPlayer.v(stream.bufferDurationMs)
                    previewPlayer.D(true)
                    previewing = true
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Does nothing unless a preview fully started, since previewing is set only after playback
         * begins. This undoes each step of the start in reverse and fades the poster back in.
         */
        fun stopPreview() {
            if (previewing) {
                previewing = false
                loadJob?.cancel()
                loadJob = null
                player?.I(false)
                player?.G(null)
                player?.f?.remove(videoSizeListener)
                player?.a(playerListener)
                detailView.binding.cardSurfaceView.visibility = View.GONE
                detailView.binding.posterImage.animate().alpha(1f)
                    .setInterpolator(AccelerateInterpolator()).start()
            }
        }
    }

    class PreviewVideoSizeListener(
        private val detailView: HeaderDetailsView
    ) : s5.h_2 {
        override fun a(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            // Keeps the surface at the stream's aspect ratio; 1920 by 1080 gives about 1.78.
            detailView.binding.aspectRatioLayout.setAspectRatio(width.toFloat() / height)
        }

        override fun D(width: Int, height: Int) {}
        override fun n() {}
    }

    class PreviewPlayerListener(
        private val detailView: HeaderDetailsView,
        private val holder: PreviewHolder
    ) : x3.v.b_2 {
        override fun Q(isPlaying: Boolean) {
            if (isPlaying) {
                // Fades the poster out only once frames are actually playing, so no blank surface
                // shows while buffering.
                detailView.binding.posterImage.animate().alpha(0f)
                    .setInterpolator(DecelerateInterpolator()).start()
            }
        }

        override fun d(playWhenReady: Boolean, playbackState: Int) {
            // States 1 and 4 both end the preview, so a clip that finishes or stops returns the
            // card to its poster.
            if (playbackState == 1 || playbackState == 4) {
                holder.stopPreview()
            }
        }

        override fun k(error: ExoPlaybackException) {
            holder.stopPreview()
        }

        override fun B(trackGroups: w4.m_2, trackSelections: n5.g_2) {}

        override fun o() {}
        override fun J(playbackParameters: x3.u_2) {}
        override fun c(repeatMode: Int) {}
        override fun e(shuffleModeEnabled: Boolean) {}
        override fun N(timeline: x3.d0_2, manifest: Any?, reason: Int) {}
        override fun f(reason: Int) {}
        override fun M(timeline: x3.d0_2, reason: Int) {
            super.M(timeline, reason)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val context = parent.context
        val detailView = HeaderDetailsView(context)
        return PreviewHolder(detailView)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        super.onBindViewHolder(viewHolder, item)

        if (viewHolder is PreviewHolder && item is VodDetailModel) {
            viewHolder.mediaSourceFactory = { stream ->
                val url = stream.url
                if (url == null) {
                    // A stream without a URL yields no source, and the preview runnable then fails
                    // with "Unable to create media source".
                    null
                } else {
                    val uri = Uri.parse(url)
                    DashMediaSource.Factory(dataSourceFactory).apply {
                        widevineProxyCallback.isOfflineMode = true

                        // Throws if the stream has no Widevine DRM value; the exception surfaces
                        // in the launched job and is only printed, so no preview starts.
                        widevineProxyCallback.updateBaseUrl(stream.widevineDrm!!)
                        setDrmSessionManager(
                            DefaultDrmSessionManager(
                                x3.f_2.d,
                                c4.e_2.a,
                                widevineProxyCallback,
                                hashMapOf<String, String>(),
                                true,
                                intArrayOf(),
                                false,
                                DefaultLoadErrorHandlingPolicy(),
                                null

                            )
                        )

                        // Only a positive timeshift window replaces the default live presentation
                        // delay.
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

            // Fetches preview stream data and applies its video size cap and default audio
            // language to the shared track selector before the source is built, so the first
            // tracks chosen already respect them.
            viewHolder.sourceLoader = {
                recommendationRepository.getPreview(
                    item.vod.id, RecommendationType.VOD
                ).apply {
                    val parameters = trackSelector.d()
                    parameters.f = maxVideoSize.width
                    parameters.g = maxVideoSize.height
                    // With no audio marked default this is null, which clears any language
                    // preference left by an earlier card.
                    parameters.a = audios.find { it.isDefault }?.language
                    trackSelector.n(parameters)
                }
            }
            viewHolder.player = player
            viewHolder.detailView.setSelectedListener(viewHolder.selectedListener)
        }
    }

    /**
     * Unbinding detaches the listener first so a late selection change cannot restart the preview,
     * then stops playback and drops references to the shared player.
     */
    override fun e(viewHolder: Presenter.ViewHolder) {
        if (viewHolder is PreviewHolder) {
            viewHolder.detailView.setSelectedListener(null)
            viewHolder.stopPreview()
            viewHolder.mediaSourceFactory = null
            viewHolder.player = null
            viewHolder.sourceLoader = null
        }
    }

}
