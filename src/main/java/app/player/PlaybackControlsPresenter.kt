package app.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.a_2
import androidx.leanback.widget.b1_2
import androidx.leanback.widget.c_2
import androidx.leanback.widget.e1_2
import androidx.leanback.widget.n1_2
import app.tvui.AppShared
import b1.e_2
import mg.izytv.izytv.R

@SuppressLint("RestrictedApi")
class PlaybackControlsPresenter<T : BasePlayer<*>>(context: Context, impl: T) : e_2<T>(context, impl) {
    val nextAction = PlaybackControlsRow.g_2(context)
    val previousAction = PlaybackControlsRow.b_2(context)
    val fastForwardAction = PlaybackControlsRow.i_2(context)
    val rewindAction = PlaybackControlsRow.h_2(context)
    val thumbAction = PlaybackControlsRow.c_2(context)
    val captionAction = ChangeAudioAction(context)
    val shuffleAction = PlaybackControlsRow.a_2(context)
    val repeatAction = SkipToLiveAction(context)

    var playPauseAction: PlaybackControlsRow.PlayPauseAction? = null
    var lastControlFlags = 0L
    var lastSecondaryFlags = 0L

    init {
        impl.callback = object : BasePlayer.Callback {
            override fun onPrepared(player: BasePlayer<*>) {
                (b as? PlayerAdapterBase)?.fragment?.shutterView?.visibility = View.GONE
            }

            override fun onPlayingChanged(player: BasePlayer<*>) {
                val playing = c.isPlaying
                if (playing) {
                    // While playing, r is cleared; when paused, it follows isPlayPauseVisible, and
                    // the action row is refreshed right after.
                    r = false
                    updatePrimaryActions()

                    b.c(true)

                    (b as? PlayerAdapterBase)?.fragment?.setControlsVisible(false)
                    (b as? PlayerAdapterBase)?.fragment?.notifyPlaybackEvent()
                } else {
                    r = isPlayPauseVisible()
                    updatePrimaryActions()
                    (b as? PlayerAdapterBase)?.fragment?.setControlsVisible(true)
                    (b as? PlayerAdapterBase)?.fragment?.playerControlsListener?.show()
                }
            }

            override fun onStopped(player: BasePlayer<*>) {
                (b as? PlayerAdapterBase)?.fragment?.onPlaybackStopped()
            }

            override fun onSecondaryChanged(player: BasePlayer<*>) {
                updateSecondaryActions()
            }
        }
    }

    override fun a(action: androidx.leanback.widget.b_2) {
        // A play/pause press is ignored while the current flags do not offer play/pause, i.e.
        // before the player is prepared.
        if (action is PlaybackControlsRow.PlayPauseAction && (controlFlags and 1L) != 1L) return

        p(action, null)

        when (action) {
            is PlaybackControlsRow.b_2 -> c.skipPrevious()
            is PlaybackControlsRow.g_2 -> c.skipNext()
        }
    }

    override fun f(adapter: c_2) {
        super.f(adapter)

        // Only the first item of the primary adapter is kept as the play/pause action; an empty
        // adapter leaves it null, and updatePrimaryActions then skips it.
        playPauseAction = if (adapter.c() > 0) adapter.a(0) as PlaybackControlsRow.PlayPauseAction else null

        adapter.d()
    }

    var ratingDrawable: Drawable? = null
    override fun g(): b1_2 {
        return object : e1_2() {
            override fun o(vh: n1_2.b_2?, item: Any?) {
                super.o(vh, item)
                // The row's view holder points at this presenter while bound, so the description
                // presenter can read h, i and ratingDrawable from it; unbinding clears it.
                vh?.l = this@PlaybackControlsPresenter
            }

            override fun u(vh: n1_2.b_2) {
                super.u(vh)
                vh.l = null
            }
        }.also {
            it.h = object : a_2() {
                override fun i(vh: a_2.a_3?, item: Any?) {
                    if (item is PlaybackControlsPresenter<*>) {
                        vh?.c?.compoundDrawablePadding = this@PlaybackControlsPresenter.a.resources.getDimensionPixelSize(R.dimen.rating_icon_padding)
                        vh?.c?.gravity = Gravity.CENTER
                        vh?.c?.text = item.h
                        vh?.c?.setCompoundDrawablesRelativeWithIntrinsicBounds(item.ratingDrawable, null, null, null)
                        vh?.b?.text = item.i
                    }
                }
            }

            // The color is only applied when the shared provider holds one; otherwise the row
            // keeps its default.
            AppShared.shared.provider.value?.color?.also { color ->
                it.f = color.toInt()
                it.g = true
            }
        }
    }

    override fun h() {
        (b as? PlayerAdapterBase)?.fragment?.playerControlsListener?.hide()
    }

    override fun j() {
        k()

        // The value from e() drives both keep-screen-on and the listener, so the screen can sleep
        // once it is false.
        val keepScreenOn = e()
        (b as? PlayerAdapterBase)?.fragment?.also {
            it.view?.keepScreenOn = keepScreenOn
            it.playerControlsListener?.onPlayingChanged(keepScreenOn)
        }

        // The shutter is shown again only when e() is false; onPrepared hides it.
        if (!keepScreenOn) (b as? PlayerAdapterBase)?.fragment?.shutterView?.visibility = View.VISIBLE

        r = isPlayPauseVisible()
        updatePrimaryActions()
        updateSecondaryActions()
    }

    /**
     * While the fragment's controls are hidden, Enter and key code 160 are consumed so they do not
     * reach the controls.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean =
        if (b is PlayerAdapterBase && !(b as PlayerAdapterBase).fragment.controlsVisible
            && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == 160)
        ) true else super.onKey(v, keyCode, event)

    // Bits: 1 play/pause, 2 next, 4 previous, 8 fast forward, 16 rewind, 32 skip to live
    val controlFlags: Long
        get() = if (!c.isPrepared) 0L
        else if (c.isPlaying) 1L
        else 7L

    fun isPlayPauseVisible() = e() && !c.isPlaying

    fun updatePrimaryActions() {
        val flags = controlFlags
        // Rebuilding only when the flags change avoids resetting the row on every callback;
        // lastControlFlags starts at 0, so an unprepared player never triggers a first rebuild.
        if (lastControlFlags == flags) return

        val actions = mutableListOf<Any>()
        if ((flags and 1L) == 1L) playPauseAction?.also { actions += it }
        if ((flags and 2L) == 2L) actions += nextAction
        if ((flags and 4L) == 4L) actions += previousAction
        if ((flags and 8L) == 8L) actions += fastForwardAction
        if ((flags and 16L) == 16L) actions += rewindAction
        if ((flags and 32L) == 32L) actions += repeatAction

        (d.d as? c_2)?.e(actions, null)

        lastControlFlags = flags
    }

    // Bits: 1 thumbnail, 2 audio tracks, 4 shuffle
    fun updateSecondaryActions() {
        // An unprepared player shows no secondary actions, whatever flags the player reports.
        val flags = if (!c.isPrepared) 0L
        else c.secondaryControlFlags
        // As with the primary row, the list is only replaced when the flags differ from the last
        // applied set.
        if (lastSecondaryFlags == flags) return

        val actions = mutableListOf<Any>()
        if ((flags and 1L) == 1L) actions += thumbAction
        if ((flags and 2L) == 2L) actions += captionAction
        if ((flags and 4L) == 4L) actions += shuffleAction

        (d.e as? c_2)?.e(actions, null)

        lastSecondaryFlags = flags
    }
}
