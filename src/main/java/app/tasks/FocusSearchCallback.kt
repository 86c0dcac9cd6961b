/*
 * Redirects a focus search on the player's root frame to the playback child's view, but only while
 * nothing is focused. Otherwise it returns null and the frame's normal search runs. If the child
 * has no view, null is returned as well.
 */
package app.tasks

import android.view.View
import androidx.leanback.widget.BrowseFrameLayout
import app.fragments.TvPlayerFragment

/**
 * Focus search of the live player's root (kind 15): while nothing holds focus (no overlay shows),
 * focus goes to the playback child, so the remote's keys reach the player controls.
 */
class FocusSearchCallback(private val fragment: TvPlayerFragment, private val kind: Int) : BrowseFrameLayout.OnFocusSearchListener {
    override fun onFocusSearch(focused: View?, direction: Int): View? =
        if (focused == null) fragment.playerFragment?.view else null
}
