/*
 * Presents home cards as full-width Leanback cards that can play a video preview on a player
 * shared by every card. Binding gives each PreviewViewHolder the shared player, a loader that
 * yields either the card's own video or a preview stream fetched from the recommendation
 * repository, and a factory that turns that result into a MediaSource; it also sets the card's
 * selectedListener to the holder's focusListener. While a preview plays, PlayerEventListener fades
 * the card image out, shows the mute button and schedules the info overlay to hide. Idle, ended or
 * failed playback and unbinding all go through release, which detaches the player and restores the
 * card.
 */
package presenters

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.leanback.widget.Presenter
import app.tv.cards.FullWidthCardView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import kotlinx.coroutines.Job as Cancellable
import app.player.WidevineProxyCallback
import eu.obvano.data.model.Stream
import app.home.HomeCardModel
import app.detail.RecommendationCardPresenter
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Player as PlayerApi
import app.repository.RecommendationRepository
import app.tasks.CardHolder
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector as TrackSelector
import com.google.android.exoplayer2.video.VideoListener
import java.util.concurrent.TimeUnit
import com.google.android.exoplayer2.SimpleExoPlayer
import app.detail.HomePreviewCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every bound holder gets the same player, track selector and Widevine callback, so state set for
 * one card's preview, such as volume and track limits, carries over to the next; dataSourceFactory
 * feeds DASH streams and fileDataSourceFactory feeds String paths.
 */
class HomeCardModelFullWidthPresenterWithPreview(
    private val dataSourceFactory: DataSource.Factory,
    private val fileDataSourceFactory: DataSource.Factory,
    private val player: Player,
    private val recommendationRepository: RecommendationRepository,
    private val trackSelector: TrackSelector,
    private val widevineProxyCallback: WidevineProxyCallback
) : RecommendationCardPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val context = parent.context
        val cardView = FullWidthCardView(context)
        return PreviewViewHolder(cardView)
    }

    /**
     * Order matters: release runs while holder.player is still set, so it can pause the shared
     * player and remove this holder's listeners from it; nulling the loader and player afterwards
     * makes a selectionRunnable that still fires return early.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        if (viewHolder is PreviewViewHolder) {
            viewHolder.cardView.autoHideInfo = false
            viewHolder.cardView.selectedListener = null
            viewHolder.release()
            viewHolder.mediaSourceFactory = null
            viewHolder.player = null
            viewHolder.coroutineLauncher = null
        }
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        super.onBindViewHolder(viewHolder, item)
        // Holders from other presenters, or items that are not a HomeCardModel, keep only what the
        // superclass bound.
        if (viewHolder !is PreviewViewHolder || item !is HomeCardModel) return

        // A Stream with a url becomes a DASH source, a String becomes a progressive file source,
        // and anything else, or a Stream whose url is null, gives null.
        viewHolder.mediaSourceFactory = { streamResponse ->
            when (streamResponse) {
                is Stream -> {
                    streamResponse.url?.let { streamUrl ->
                        val uri = Uri.parse(streamUrl)
                        // The built source is cut at previewEndMs when positive, converted to
                        // microseconds for ClippingMediaSource: 30000 ms ends the preview at
                        // 30,000,000 µs; a null or non-positive value plays it uncut.
                        DashMediaSource.Factory(dataSourceFactory)
                            .apply {
                                // A Stream reaching this point must carry widevineDrm, since the
                                // !! throws on null; the shared callback is switched and pointed
                                // at it before the DRM session manager is built around it.
                                widevineProxyCallback.isOfflineMode = true
                                widevineProxyCallback.updateBaseUrl(streamResponse.widevineDrm!!)
                                setDrmSessionManager(DefaultDrmSessionManager.Builder()
                                    .setMultiSession(true)
                                    .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                                    .build(widevineProxyCallback))
                                // A positive timeshift window replaces the manifest's live
                                // presentation delay; zero or a negative value keeps the
                                // manifest's own delay.
                                if (streamResponse.timeshiftWindowMs > 0) {
                                    setLivePresentationDelayMs(streamResponse.timeshiftWindowMs, true)
                                }
                            }
                            .createMediaSource(uri)
                            .let { source ->
                                streamResponse.previewEndMs?.takeIf { it > 0 }
                                    ?.let { ClippingMediaSource(source, TimeUnit.MILLISECONDS.toMicros(it)) }
                                    ?: source
                            }
                    }
                }
                is String -> {
                    // Without a loop count, LoopingMediaSource repeats indefinitely, and it is
                    // used only when the card enables looping.
                    ProgressiveMediaSource.Factory(fileDataSourceFactory)
                        .createMediaSource(Uri.parse(streamResponse))
                        .let { source -> if (item.isVideoLoopEnabled) LoopingMediaSource(source) else source }
                }
                else -> null
            }
        }
        viewHolder.player = player
        // The loader closes over this item, so rebinding the holder to another card changes what
        // the next selection loads.
        viewHolder.coroutineLauncher = { loadPreview(item) }
        viewHolder.cardView.selectedListener = viewHolder.focusListener
        val muteButton = viewHolder.cardView.binding.buttonMute
        // The toggle reads the current volume rather than the button state: at volume 1 it sets 0
        // and marks the button muted; at 0 it restores 1. It uses the presenter's player, not the
        // holder's, so it still works after unbind clears holder.player.
        muteButton.setOnClickListener {
            // Toggles the preview sound
            val mute = player.audioVolume != 0F
            player.setVolume(if (mute) 0F else 1F)
            muteButton.isMuted = mute
        }
    }

    /**
     * Returns the card's own video when present, applying its muted flag to the shared volume;
     * otherwise it suspends on the repository fetch and tunes the shared track selector before
     * returning the stream. Any exception from getPreview is not caught here and reaches the
     * caller.
     */
    private suspend fun loadPreview(card: HomeCardModel): Any? {
        // Use Video object if available
        card.video?.let {
            player.setVolume(if (card.isVideoMuted) 0F else 1F)
            return it
        }
        // Fetch a preview from recommendation repository
        val stream = recommendationRepository.getPreview(card.itemId, card.itemType)
        // Video size is capped at the stream's maxVideoSize and audio prefers the first track
        // marked default; with no default track the preferred language is null. These parameters
        // stay on the shared selector for any later playback.
        trackSelector.buildUponParameters()
            .setMaxVideoSize(stream.maxVideoSize.width, stream.maxVideoSize.height)
            .setPreferredAudioLanguage(stream.audios.firstOrNull { it.isDefault }?.language)
            .let { builder -> trackSelector.setParameters(builder) }
        return stream
    }

    /**
     * The presenter fills player, mediaSourceFactory and coroutineLauncher on bind and clears them
     * on unbind.
     */
    class PreviewViewHolder(view: FullWidthCardView) : RecommendationCardPresenter.RecommendationViewHolder(view) {

        /**
         * Guards release: teardown runs only while this is true, so repeated calls, for example an
         * error followed by unbind, detach and restore the card once.
         */
        var isActive = false
        var player: Player? = null
        var mediaSourceFactory: ((Any?) -> MediaSource?)? = null
        var coroutineLauncher: (suspend () -> Any?)? = null

        /**
         * The running preview load, if any; replaced on each selection and cancelled by release.
         */
        var job: Cancellable? = null
        /**
         * Installed as the card's selectedListener on bind and cleared on unbind.
         */
        val focusListener = CardHolder(view, this, 6)
        val playerEventListener = PlayerEventListener(view, this)
        val videoSizeListener = VideoSizeListener(view)

        /**
         * Posted by the card one second after focus entered it: loads the preview (the card's own
         * video or the repository's stream) and starts it on the shared player. Does nothing once
         * the card was unbound, since unbind clears the loader and the player.
         */
        @JvmField
        val selectionRunnable = Runnable {
            val loader = coroutineLauncher ?: return@Runnable
            // Only a SimpleExoPlayer can be handed to the preview coroutine; with any other Player
            // implementation the preview is skipped.
            val exoPlayer = player as? SimpleExoPlayer ?: return@Runnable
            job?.cancel()
            // A newer selection cancels the earlier load before launching its own on the Main
            // dispatcher, where the coroutine can touch the views and the player.
            job = CoroutineScope(Dispatchers.Main).launch {
                HomePreviewCoroutine(loader, this@PreviewViewHolder, view, exoPlayer).run()
            }
        }

        /**
         * Runs its changes only while the card still has focus, so running it after focus has left
         * does nothing.
         */
        val showMuteButtonRunnable = Runnable {
            if (cardView.hasFocus()) {
                cardView.binding.buttonMute.apply {
                    // The button shows muted exactly when the volume is 0; with no player it shows
                    // unmuted.
                    isMuted = if (player?.audioVolume == 0F) true else false
                    visibility = View.VISIBLE
                }
                cardView.binding.cardImage.animate()
                    .alpha(1F)
                    .setInterpolator(AccelerateInterpolator())
                    .start()
            }
        }

        /**
         * The job is always cancelled; the player teardown and card restore run once per
         * activation.
         */
        fun release() {
            // A load still pending (the card deselected before its preview started) is cancelled
            // too, so it never attaches the player to this card.
            job?.cancel()
            job = null
            if (isActive) {
                isActive = false
                player?.setPlayWhenReady(false)
                player?.setVideoSurfaceView(null)
                (player as? SimpleExoPlayer)?.removeVideoListener(videoSizeListener)
                player?.removeListener(playerEventListener)
                cardView.binding.buttonMute.visibility = View.GONE
                cardView.binding.cardSurfaceView.visibility = View.GONE
                cardView.binding.cardImage.animate()
                    .alpha(1F)
                    .setInterpolator(AccelerateInterpolator())
                    .start()
                // Both pending info runnables are dropped before showing, so a hide scheduled at
                // playback start cannot hide the overlay again right after release.
                cardView.removeCallbacks(cardView.hideInfoRunnable)
                cardView.removeCallbacks(cardView.showInfoRunnable)
                cardView.post(cardView.showInfoRunnable)
            }
        }

        class PlayerEventListener(
            private val view: FullWidthCardView,
            private val holder: PreviewViewHolder
        ) : PlayerApi.EventListener {

            /**
             * On playback start the image fades out to reveal the surface and the info overlay
             * hides 2000 ms later; nothing happens when playback stops, since restoring the card
             * is left to release.
             */
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    view.autoHideInfo = true
                    view.binding.buttonMute.isMuted = holder.player?.audioVolume == 0F
                    view.binding.buttonMute.visibility = View.VISIBLE
                    view.binding.cardImage.animate()
                        .alpha(0F)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                    view.removeCallbacks(view.hideInfoRunnable)
                    view.removeCallbacks(view.showInfoRunnable)
                    view.postDelayed(view.hideInfoRunnable, 2000L)
                    // The mute button takes focus only when no button in the container already has
                    // it, so focus the user placed elsewhere is kept.
                    if (view.binding.buttonsContainer.focusedChild == null) {
                        view.binding.buttonMute.requestFocus()
                    }
                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Idle or ended playback states
                if (playbackState == 1 || playbackState == 4) {
                    holder.release()
                }
            }

            /**
             * An error releases the card the same way as idle or ended playback.
             */
            override fun onPlayerError(error: ExoPlaybackException) {
                holder.release()
            }
        }

        class VideoSizeListener(private val view: FullWidthCardView) : VideoListener {
            override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                // The layout follows the decoded video's shape: 1920 by 1080 gives a ratio of
                // about 1.78.
                view.binding.cardAspectRatioLayout.setAspectRatio(width.toFloat() / height)
            }
        }
    }
}

/** The shared player's volume, as the preview card reads it (0 is muted). */
internal val Player.audioVolume: Float get() = volume
