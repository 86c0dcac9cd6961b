/*
 * Leanback playback glue that mirrors player state into the hosting fragment and controls which
 * actions the controls row shows. Row setup keeps the row's first action as the play/pause action
 * and empties the adapter. j() then updates the screen-on flag, the listener and the shutter view,
 * and rebuilds the action list from a bitmask. The list is rebuilt only when the mask differs from
 * lastControlsState. g() tints the controls row with the provider colour when one is available.
 */
package app.player

import android.content.Context
import android.view.View
import androidx.leanback.widget.Action
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.b1_2
import androidx.leanback.widget.c_2
import androidx.leanback.widget.e1_2
import app.tvui.AppShared
import b1.e_2
import b1.f_2

class PlaybackControlsGlue<T : f_2>(
    context: Context,
    impl: T
) : e_2<T>(context, impl) {
    /**
     * Starts at 0, so the first j() with mask 7 fills the row; later calls with an unchanged mask
     * skip rebuilding.
     */
    private var lastControlsState: Long = 0L

    private val skipForwardAction = PlaybackControlsRow.g_2(context)
    private val skipBackwardAction = PlaybackControlsRow.b_2(context)
    private var playPauseAction: PlaybackControlsRow.PlayPauseAction? = null

    /**
     * Every action goes to p first; only the two skip actions are then dispatched further, each to
     * its own call on c.
     */
    override fun a(action: Action) {
        p(action, null)

        if (action is PlaybackControlsRow.b_2) {
            c.c()
        } else if (action is PlaybackControlsRow.g_2) {
            c.n()
        }
    }

    override fun f(row: c_2) {
        super.f(row)

        // Keep the play/pause action for later and empty the adapter; actions are set in j().
        val rowActions = row.c()
        // Only index 0 is read and cast to PlayPauseAction; an empty row gives null, and j() then
        // leaves play/pause out of the list.
        playPauseAction = if (rowActions > 0) {
            row.a(0) as PlaybackControlsRow.PlayPauseAction
        } else {
            null
        }

        // Clears the row so that the visible actions come only from j().
        row.d()
    }

    override fun g(): b1_2 {
        val controlsRow = super.g() as e1_2

        val appSharedData = AppShared.shared
        val provider = appSharedData.providerLiveData.value
        // The colour is applied only when the live data holds a provider and that provider has a
        // colour; otherwise the default row styling stays.
        if (provider != null) {
            provider.color?.let {
                controlsRow.f = it.toInt()
                controlsRow.g = true
            }
        }

        return controlsRow
    }

    /**
     * The pause is reported only when the adapter is a PlayerAdapterBase with a listener set.
     */
    override fun h() {
        val playerAdapter = b
        if (playerAdapter is PlayerAdapterBase) {
            playerAdapter.fragment.playerControlsListener?.onPaused()
        }
    }

    override fun i() {
        super.i()

        val playerAdapter = b
        if (playerAdapter is PlayerAdapterBase) {
            val isPlaying = c.h()
            playerAdapter.fragment.setPlayerVisible(isPlaying)
        }
    }

    override fun j() {
        k()

        val playerAdapter = b
        if (playerAdapter is PlayerAdapterBase) {
            val isPlaying = e()
            playerAdapter.fragment.view?.keepScreenOn = isPlaying
            playerAdapter.fragment.playerControlsListener?.onPlayingChanged(isPlaying)
        }

        // The shutter view is hidden while e() is true and shown whenever it is false.
        if (e()) {
            val playerAdapter = b
            if (playerAdapter is PlayerAdapterBase) {
                val background = playerAdapter.fragment.shutterView
                background.visibility = View.GONE
            }
        } else {
            val playerAdapter = b
            if (playerAdapter is PlayerAdapterBase) {
                val background = playerAdapter.fragment.shutterView
                background.visibility = View.VISIBLE
            }
        }

        r = c.i()

        // Bit mask of shown actions: 1 play/pause, 2 skip forward, 4 skip backward.
        val controlsState = when {
            // The mask is only ever 0 or 7. For example, going from 0 to 7 sets [play/pause, skip
            // forward, skip backward], and going from 7 to 0 sets an empty list.
            !c.i() -> 0L
            else -> 7L
        }

        if (lastControlsState != controlsState) {
            val playControlsRowAdapter = d.d as? c_2
            val actions = mutableListOf<Action>()
            if (controlsState and 1L == 1L) {
                playPauseAction?.let {
                    actions.add(it)
                }
            }
            if (controlsState and 2L == 2L) {
                actions.add(skipForwardAction)
            }
            if (controlsState and 4L == 4L) {
                actions.add(skipBackwardAction)
            }

            playControlsRowAdapter?.e(actions, null)
            lastControlsState = controlsState
        }
    }
}
