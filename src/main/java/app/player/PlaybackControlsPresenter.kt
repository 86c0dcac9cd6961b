/*
 * Drives a Leanback transport controls row for a BasePlayer: player callbacks and glue lifecycle
 * events recompute bit flags, and the flags decide which action objects fill the primary and
 * secondary rows. The player's prepared and ad state also set whether seeking is enabled, whether
 * the screen stays on and whether the shutter view covers the video. The same state changes are
 * passed on to the fragment's controls listener. The play/pause action comes from the adapter the
 * base glue fills in onCreatePrimaryActions, so that hook must run before updatePrimaryActions can
 * show it. Each update keeps its last flags and skips refilling an adapter when they are
 * unchanged.
 */
package app.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.AbstractDetailsDescriptionPresenter as a_2
import androidx.leanback.widget.PlaybackRowPresenter as b1_2
import androidx.leanback.widget.ArrayObjectAdapter as c_2
import androidx.leanback.widget.PlaybackTransportRowPresenter as e1_2
import androidx.leanback.widget.RowPresenter as n1_2
import androidx.leanback.media.PlaybackGlueHost
import app.fragments.BasePlayerFragment
import app.tvui.AppShared
import androidx.leanback.media.PlaybackTransportControlGlue as e_2
import mg.izytv.izytv.R

/**
 * T is the player adapter type; the prepared state, ad state and secondary flags are all read from
 * it through c.
 */
@SuppressLint("RestrictedApi")
open class PlaybackControlsPresenter<T : BasePlayer<*>>(context: Context, impl: T) : e_2<T>(context, impl) {
    /**
     * Each action is created once and reused, so every refill of an adapter puts back these same
     * instances.
     */
    val nextAction = PlaybackControlsRow.SkipNextAction(context)
    val previousAction = PlaybackControlsRow.SkipPreviousAction(context)
    val fastForwardAction = PlaybackControlsRow.FastForwardAction(context)
    val rewindAction = PlaybackControlsRow.RewindAction(context)
    val thumbAction = PlaybackControlsRow.HighQualityAction(context)
    val captionAction = ChangeAudioAction(context)
    val shuffleAction = PlaybackControlsRow.ClosedCaptioningAction(context)
    val repeatAction = SkipToLiveAction(context)

    /**
     * Stays null until onCreatePrimaryActions runs; while it is null, bit 1 adds nothing to the
     * row.
     */
    var playPauseAction: PlaybackControlsRow.PlayPauseAction? = null
    /**
     * Starts at 0, which matches the adapter that onCreatePrimaryActions empties, so a first
     * update with flags 0 writes nothing.
     */
    var lastControlFlags = 0L
    var lastSecondaryFlags = 0L

    init {
        // The callbacks reach the fragment only when the host is a PlayerAdapterBase; with any
        // other host they only update actions or do nothing.
        impl.callback = object : BasePlayer.Callback {
            // The first drawn frame hides the shutter; onPreparedStateChanged shows it again when
            // preparation is lost.
            override fun onVideoRenderingStarted(player: BasePlayer<*>) {
                (b as? PlayerAdapterBase)?.fragment?.shutterView?.visibility = View.GONE
            }

            override fun onPlayingStateChanged(player: BasePlayer<*>) {
                // During an ad, seeking is off, controlFlags is 1 so only play/pause shows, and
                // the overlay hides and may auto-hide.
                val playing = c.isPlayingAd
                if (playing) {
                    r = false
                    updatePrimaryActions()

                    b?.setControlsOverlayAutoHideEnabled(true)

                    (b as? PlayerAdapterBase)?.fragment?.setControlsVisible(false)
                    (b as? PlayerAdapterBase)?.fragment?.notifyPlaybackEvent()
                } else {
                    // Outside an ad, seeking is on only if the player is prepared, and the overlay
                    // is shown.
                    r = isPlayPauseVisible()
                    updatePrimaryActions()
                    (b as? PlayerAdapterBase)?.fragment?.setControlsVisible(true)
                    (b as? PlayerAdapterBase)?.fragment?.playerControlsListener?.show()
                }
            }

            override fun onPlaybackStateChanged(player: BasePlayer<*>) {
                (b as? PlayerAdapterBase)?.fragment?.onPlaybackStopped()
            }

            override fun onTracksChanged(player: BasePlayer<*>) {
                updateSecondaryActions()
            }

            // The stream's tracks may change with its info; metadata changes nothing here.
            override fun onStreamInfoChanged(player: BasePlayer<*>) {
                updateSecondaryActions()
            }

            override fun onMetadataUpdated(player: BasePlayer<*>) {
            }
        }
    }

    /** The end of playback reaches the screen's listener, under each screen's name for it (next items). */
    override fun onPlayCompleted() {
        super.onPlayCompleted()
        (b as? PlayerAdapterBase)?.fragment?.playerControlsListener?.apply { onPlaybackEnded(); onEnded(); onPlaybackCompleted() }
    }

    override fun onActionClicked(action: androidx.leanback.widget.Action) {
        // Play/pause clicks are dropped unless bit 1 is set; before preparation the flags are 0,
        // so the button cannot start playback.
        if (action is PlaybackControlsRow.PlayPauseAction && (controlFlags and 1L) != 1L) return

        super.onActionClicked(action)
    }

    override fun onCreatePrimaryActions(adapter: c_2) {
        super.onCreatePrimaryActions(adapter)

        // The base glue puts its play/pause action first; it is kept here and the adapter is
        // emptied, so only updatePrimaryActions decides the row's contents.
        playPauseAction = if (adapter.size() > 0) adapter.get(0) as PlaybackControlsRow.PlayPauseAction else null

        adapter.clear()
    }

    @JvmField
    var ratingDrawable: Drawable? = null
    override fun onCreateRowPresenter(): b1_2 {
        return object : e1_2() {
            override fun onBindRowViewHolder(vh: n1_2.ViewHolder?, item: Any?) {
                super.onBindRowViewHolder(vh, item)
                // Keys on the bound row reach this glue's onKey; unbinding clears the listener.
                vh?.onKeyListener = this@PlaybackControlsPresenter
            }

            override fun onUnbindRowViewHolder(vh: n1_2.ViewHolder) {
                super.onUnbindRowViewHolder(vh)
                vh.onKeyListener = null
            }
        }.also {
            it.setDescriptionPresenter(object : a_2() {
                override fun onBindDescription(vh: a_2.ViewHolder?, item: Any?) {
                    // The bound item is the glue itself, so the title, subtitle and ratingDrawable
                    // come from it; any other item leaves the views as they were.
                    if (item is PlaybackControlsPresenter<*>) {
                        vh?.subtitle?.compoundDrawablePadding = this@PlaybackControlsPresenter.context.resources.getDimensionPixelSize(R.dimen.rating_icon_padding)
                        vh?.subtitle?.gravity = Gravity.CENTER
                        vh?.subtitle?.text = item.subtitle
                        vh?.subtitle?.setCompoundDrawablesRelativeWithIntrinsicBounds(item.ratingDrawable, null, null, null)
                        vh?.title?.text = item.title
                    }
                }
            })

            // The progress bar takes the provider's colour only when one is set; otherwise the
            // presenter's default colour stays.
            AppShared.shared.provider.value?.color?.also { color ->
                it.progressColor = color.toInt()
            }
        }
    }

    override fun onHostPause() {
        (b as? PlayerAdapterBase)?.fragment?.playerControlsListener?.hide()
    }

    override fun onPreparedStateChanged() {
        super.onPreparedStateChanged()

        // When prepared, the screen stays on and the listener is told that playback is on; when
        // not prepared, the screen may sleep.
        val keepScreenOn = isPrepared
        (b as? PlayerAdapterBase)?.fragment?.also {
            it.view?.keepScreenOn = keepScreenOn
            it.playerControlsListener?.onPlayingChanged(keepScreenOn)
            // A stream is prepared (told once per stream, as the player's prepared state changes).
            if (keepScreenOn) it.playerControlsListener?.onPlaybackPrepared()
        }

        // Losing preparation covers the video again until onVideoRenderingStarted hides the
        // shutter.
        if (!keepScreenOn) (b as? PlayerAdapterBase)?.fragment?.shutterView?.visibility = View.VISIBLE

        // Both rows are rebuilt here because controlFlags and the secondary flags both depend on
        // isPrepared.
        r = isPlayPauseVisible()
        updatePrimaryActions()
        updateSecondaryActions()
    }

    /**
     * While the overlay is hidden, KEYCODE_ENTER and keycode 160 are consumed here and do nothing;
     * every other key, and any key once the overlay shows, goes to super.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean =
        if (b is PlayerAdapterBase && !(b as PlayerAdapterBase).fragment.controlsVisible
            && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == 160)
        ) true else super.onKey(v, keyCode, event)

    // Bits: 1 play/pause, 2 next, 4 previous, 8 fast forward, 16 rewind, 32 skip to live
    open val controlFlags: Long
        get() = if (!c.isPrepared) 0L
        else if (c.isPlayingAd) 1L
        else 7L

    /**
     * True only when the player is prepared and no ad is playing; it also decides whether seeking
     * is enabled.
     */
    open fun isPlayPauseVisible() = isPrepared && !c.isPlayingAd

    fun updatePrimaryActions() {
        // Prepared with no ad gives 7, so the row holds play/pause, next and previous in that
        // order; an ad gives 1, play/pause only; not prepared gives 0, an empty row.
        val flags = controlFlags
        // Equal flags return early, so the adapter is refilled only when the set of actions
        // changes.
        if (lastControlFlags == flags) return

        val actions = mutableListOf<Any>()
        if ((flags and 1L) == 1L) playPauseAction?.also { actions += it }
        if ((flags and 2L) == 2L) actions += nextAction
        if ((flags and 4L) == 4L) actions += previousAction
        if ((flags and 8L) == 8L) actions += fastForwardAction
        if ((flags and 16L) == 16L) actions += rewindAction
        if ((flags and 32L) == 32L) actions += repeatAction

        (d?.primaryActionsAdapter as? c_2)?.setItems(actions, null)

        lastControlFlags = flags
    }

    // Bits: 1 video quality, 2 audio tracks, 4 subtitles
    fun updateSecondaryActions() {
        // Not prepared forces 0 and empties the row; otherwise the adapter's own bits apply, e.g.
        // 6 gives captionAction, then shuffleAction.
        val flags = if (!c.isPrepared) 0L
        else c.secondaryControlFlags
        if (lastSecondaryFlags == flags) return

        val actions = mutableListOf<Any>()
        if ((flags and 1L) == 1L) actions += thumbAction
        if ((flags and 2L) == 2L) actions += captionAction
        if ((flags and 4L) == 4L) actions += shuffleAction

        (d?.secondaryActionsAdapter as? c_2)?.setItems(actions, null)

        lastSecondaryFlags = flags
    }

    // Leanback's glue state under the names this class reads it by: the host the fragment gives,
    // the player adapter, the controls row, and whether seeking from the progress bar is allowed.
    private val b: PlaybackGlueHost? get() = host
    /**
     * The glue's player adapter, typed as T.
     */
    private val c: T get() = playerAdapter
    private val d: PlaybackControlsRow? get() = controlsRow

    /** The rows the glue keeps above the content rows: its controls (the recording player's rows binder). */
    val rows: List<androidx.leanback.widget.Row> get() = listOfNotNull(controlsRow)
    /**
     * Set to false during ads and to isPlayPauseVisible otherwise.
     */
    private var r: Boolean
        get() = isSeekEnabled
        set(value) { isSeekEnabled = value }
}

/** The black view over the video, shown until a frame is drawn. */
private val BasePlayerFragment.shutterView: View get() = backgroundView

/** Whether the controls overlay shows. */
private val BasePlayerFragment.controlsVisible: Boolean get() = isControlsOverlayVisible

/** Shows or hides the controls overlay. */
private fun BasePlayerFragment.setControlsVisible(visible: Boolean) =
    if (visible) showControlsOverlay(true) else hideControlsOverlay(true)
