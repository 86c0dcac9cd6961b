/*
 * Extends leanback's playback fragment by adding extra views to the root view that leanback
 * creates. A clock and a loading spinner go on top. Beneath the leanback content go placeholders,
 * message and error text, a black backdrop, an ad container, subtitles, a watermark, a radio
 * background and a secure video surface. Leanback callbacks such as buffering, errors and view
 * creation are relayed to one PlayerControlsListener, and item clicks go to a list of registered
 * listeners. The listener and both lists are dropped when the view is destroyed. Surface events
 * from the video SurfaceView first update surfaceState and then go on to whatever surfaceCallback
 * is set at that moment.
 */
package app.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextClock
import android.widget.TextView
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.widget.OnItemViewClickedListener as u0_2
import androidx.leanback.widget.OnItemViewSelectedListener as v0
import app.tv.cards.LockedAssetView as LockedAssetPlaceholderView
import app.tv.cards.RadioBackgroundView
import app.tvui.AppShared
import app.tvui.PlayerControlsListener
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.ui.SubtitleView
import eu.obvano.tv.utils.TimedTextView
import mg.izytv.izytv.R
import com.google.android.exoplayer2.source.ads.AdsLoader

/**
 * As an AdViewProvider it gives ExoPlayer's ad loaders the ad container from getAdViewGroup and
 * the clock as the only overlay view.
 */
abstract class BasePlayerFragment : PlaybackSupportFragment(), AdViewProvider {

    /**
     * Read at the time of each surface event rather than at registration, so it can be set or
     * replaced after the view exists; while it is null, events only update surfaceState.
     */
    @JvmField var surfaceCallback: SurfaceHolder.Callback? = null
    @JvmField var clockEnabled = false
    /**
     * Starts at NO_SURFACE (2), becomes SURFACE_CREATED (1) when the video surface is created, and
     * goes back to NO_SURFACE when it is destroyed.
     */
    @JvmField var surfaceState = NO_SURFACE
    /**
     * Lazy, so the boolean resource is only read the first time value is accessed, which is after
     * the fragment is attached.
     */
    private val fixedAspectRatio = lazy { resources.getBoolean(R.bool.fixed_aspect_ratio) }

    /**
     * These lateinit views are assigned only in onCreateView, and only when the root view is a
     * ViewGroup; reading one before then throws UninitializedPropertyAccessException.
     */
    lateinit var clockView: TextClock
        private set
    lateinit var lockedAssetPlaceholderView: LockedAssetPlaceholderView
        private set
    lateinit var backgroundImageView: ImageView
        private set
    lateinit var contentPinProtectedPlaceholderView: View
        private set
    lateinit var errorTextView: TextView
        private set
    lateinit var messageTextView: TimedTextView
        private set
    lateinit var backgroundView: View
        private set
    private lateinit var adViewGroup: ViewGroup
    lateinit var subtitleView: SubtitleView
        private set
    lateinit var watermarkImageView: ImageView
        private set
    lateinit var radioBackgroundView: RadioBackgroundView
        private set
    lateinit var unicastSurfaceView: SurfaceView
        private set

    /**
     * Cleared in onDestroyView, so an owner must set it again each time the view is recreated.
     */
    var playerControlsListener: PlayerControlsListener? = null

    /**
     * Each registered listener receives every item click in registration order; both lists are
     * emptied in onDestroyView.
     */
    val playbackListeners = ArrayList<u0_2>()
    @JvmField
    val controlsListeners = ArrayList<v0>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Leanback builds its own layout here; every extra layer below is added only when that
        // root is a ViewGroup.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (view is ViewGroup) {
            // Inflating with attachToRoot false returns the clock itself, not the parent, which
            // makes the cast valid; it is appended last, so it draws above the leanback content.
            clockView = inflater.inflate(R.layout.text_clock_player, view, false) as TextClock
            clockView.visibility = View.GONE
            view.addView(clockView)

            val spinnerView = ProgressBar(view!!.context, null, android.R.attr.progressBarStyleLarge)
            run {
                // When the provider or its colour is null, the spinner keeps the theme's default
                // tint.
                val primaryColor = AppShared.shared.provider.value?.color

                if (primaryColor != null) {
                    spinnerView.indeterminateTintList = ColorStateList.valueOf(primaryColor)
                }
            }
            val spinnerLp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            )
            spinnerLp.gravity = Gravity.CENTER
            view.addView(spinnerView, spinnerLp)
            // Registering the spinner lets leanback's progress bar manager show and hide it during
            // buffering.
            progressBarManager.setProgressBarView(spinnerView)

            lockedAssetPlaceholderView = LockedAssetPlaceholderView(view!!.context)
            lockedAssetPlaceholderView.visibility = View.GONE
            // Each addView at index 0 places the new view below everything added before it. Bottom
            // to top, the final order is: surface, radio background, watermark, subtitles, ad
            // group, black background, message, error, PIN placeholder, background image,
            // locked-asset placeholder, leanback content, clock, spinner.
            view.addView(lockedAssetPlaceholderView, 0)

            backgroundImageView =
                ImageView(view!!.context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    visibility = View.GONE
                }
            view.addView(backgroundImageView, 0)

            contentPinProtectedPlaceholderView = inflater.inflate(R.layout.view_content_pin_protected, view, false)
            contentPinProtectedPlaceholderView.visibility = View.GONE
            view.addView(contentPinProtectedPlaceholderView, 0)

            errorTextView = inflater.inflate(R.layout.text_view_error, view, false) as TextView
            errorTextView.visibility = View.GONE
            view.addView(errorTextView, 0)

            messageTextView = inflater.inflate(R.layout.text_view_player_message, view, false) as TimedTextView
            messageTextView.visibility = View.GONE
            // These margins keep the bottom-centred message inside the safe area on every side.
            val safeAreaHorizontal = messageTextView.resources.getDimensionPixelSize(R.dimen.safe_area_horizontal)
            val safeAreaVertical = messageTextView.resources.getDimensionPixelSize(R.dimen.safe_area_vertical)
            val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            layoutParams.setMargins(
                    safeAreaHorizontal,
                    safeAreaVertical,
                    safeAreaHorizontal,
                    safeAreaVertical
            )
            view.addView(messageTextView, 0, layoutParams)

            backgroundView = View(view.context).apply {
                setBackgroundResource(android.R.color.black)
            }
            view.addView(backgroundView, 0)

            adViewGroup = FrameLayout(view.context)
            view.addView(adViewGroup, 0)

            subtitleView = SubtitleView(view.context, null).apply {
                // The size is a fraction of the view height: on a 1080-pixel-high view, 0.0433
                // gives about 47-pixel text.
                setFractionalTextSize(0.0433f)
            }
            view.addView(subtitleView, 0)

            watermarkImageView =
                ImageView(view.context).apply { this.scaleType = ImageView.ScaleType.FIT_CENTER }
            view.addView(watermarkImageView, 0)

            radioBackgroundView =
                RadioBackgroundView(view.context).apply {
                    visibility = View.GONE
                }
            view.addView(radioBackgroundView, 0)

            unicastSurfaceView =
                SurfaceView(view.context).apply {
                    // A secure surface keeps its content out of screenshots and off non-secure
                    // displays.
                    setSecure(true)
                    visibility = View.GONE
                    holder.addCallback(
                            object : SurfaceHolder.Callback {
                                override fun surfaceChanged(
                                        holder: SurfaceHolder,
                                        format: Int,
                                        width: Int,
                                        height: Int
                                ) {
                                    surfaceCallback?.surfaceChanged(holder, format, width, height)
                                }

                                override fun surfaceCreated(holder: SurfaceHolder) {
                                    // The state is updated before forwarding, so the callback
                                    // already sees SURFACE_CREATED.
                                    surfaceState = SURFACE_CREATED
                                    surfaceCallback?.surfaceCreated(holder)
                                }

                                override fun surfaceDestroyed(holder: SurfaceHolder) {
                                    surfaceState = NO_SURFACE
                                    surfaceCallback?.surfaceDestroyed(holder)
                                }
                            }
                    )
                }
            view.addView(unicastSurfaceView, 0)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each click fans out to all playbackListeners; a row that is not a leanback Row reaches
        // them as null because of the safe cast.
        setOnItemViewClickedListener { vh, item, rowVh, row -> playbackListeners.forEach { it.onItemClicked(vh, item, rowVh, row as? androidx.leanback.widget.Row) } }
        setOnItemViewSelectedListener(SelectionForwarder(this))

        // The listener is told only after the click and selection hooks are in place.
        playerControlsListener?.onViewCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The fragment can outlive its view, so these references are dropped here and must be
        // added again after the view is recreated.
        playerControlsListener = null
        playbackListeners.clear()
        controlsListeners.clear()
    }

    override fun getAdViewGroup(): ViewGroup {
        return adViewGroup
    }

    override fun hideControlsOverlay(runAnimation: Boolean) {
        super.hideControlsOverlay(runAnimation)

        // The clock hides every time the controls hide. On show it appears only if clockEnabled is
        // true at that moment, so changing the flag takes effect at the next show.
        clockView.visibility = View.GONE
    }

    override fun showControlsOverlay(runAnimation: Boolean) {
        super.showControlsOverlay(runAnimation)

        if (clockEnabled) {
            clockView.visibility = View.VISIBLE
        }
    }

    override fun onBufferingStateChanged(start: Boolean) {
        super.onBufferingStateChanged(start)

        playerControlsListener?.onBufferingStateChanged(start)
    }

    override fun onError(errorCode: Int, errorMessage: CharSequence?) {
        // super is not called, so leanback's own error handling is skipped and the error only
        // reaches the listener.
        playerControlsListener?.onError(errorCode, errorMessage)
    }

    fun getAdOverlayViews(): Array<View> {
        return arrayOf(clockView)
    }

    override fun getAdOverlayInfos() =
        getAdOverlayViews().map { com.google.android.exoplayer2.ui.AdOverlayInfo(it, com.google.android.exoplayer2.ui.AdOverlayInfo.PURPOSE_OTHER) }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        // Only reads the aspect ratio setting; the reported size is not applied here
        fixedAspectRatio.value
    }

    open fun onPlaybackStopped() {
        playerControlsListener?.onPlaybackStopped()
    }

    open fun setPlayerVisible(isVisible: Boolean) {
        playerControlsListener?.onPlayerVisibleChanged(isVisible)
    }

    fun addPlaybackListener(listener: u0_2) {
        playbackListeners.add(listener)
    }

    fun addControlsListener(listener: v0) {
        controlsListeners.add(listener)
    }

    open fun notifyPlaybackEvent() {
        playerControlsListener?.onPlaybackEvent()
    }

    /**
     * A null duration means 10000 ms. For example, showMessage("Hi", null) shows the text for 10
     * seconds.
     */
    fun showMessage(message: String, durationMs: Long?) {
        val text = message
        val timeoutMilliseconds = durationMs
        val timeout = timeoutMilliseconds ?: 10000L
        // Cancelling the pending hide first stops an earlier message's timer from hiding this one
        // early.
        messageTextView.removeCallbacks(messageTextView.hideRunnable)
        messageTextView.text = text

        // Empty text or a timeout of 0 or less only replaces the text. Visibility stays unchanged
        // and no hide is scheduled, so an already visible message stays up with the new text.
        if (text.isNotEmpty() && timeout > 0L) {
            messageTextView.visibility = View.VISIBLE
            messageTextView.postDelayed(messageTextView.hideRunnable, timeout)
        }
    }

    // youtube: play/pause as the YouTube glue reports it; by default only the listener hears of it
    open fun onPlaybackPaused(paused: Boolean) {
        playerControlsListener?.onPlaybackPaused(paused)
    }

    /**
     * surfaceState takes these values; NO_SURFACE is private, so outside code can only compare
     * against SURFACE_CREATED and NO_VALUE.
     */
    companion object {
        private const val NO_SURFACE = 2
        const val SURFACE_CREATED = 1
        const val NO_VALUE = 0
    }

    // recplayer: leanback 1.1's switch, which leanback 1.0.0 does not have. The choice is kept for
    // the subclasses; the 1.0.0 base shows the controls on user interaction either way.
    @JvmField var controlsOverlayOnUserInteraction = true

    /**
     * Only stores the flag; subclasses read controlsOverlayOnUserInteraction to act on it.
     */
    open fun setShowOrHideControlsOverlayOnUserInteraction(showOrHide: Boolean) {
        controlsOverlayOnUserInteraction = showOrHide
    }

    // dispatch: the name the shared dispatchers (ItemClickHandler kinds 0 and 1) call.

    /** Hides the controls overlay, as [hideControlsOverlay]. */
    @Suppress("FunctionName")
    fun J0(runAnimation: Boolean) = hideControlsOverlay(runAnimation)
}
