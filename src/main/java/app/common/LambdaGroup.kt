/*
 * Steers directional focus between the main screen's content and menu frames by reading
 * MainFragment's isMenuOpen flag and its two frames on every search; it keeps no state of its own,
 * so the fragment's flag alone picks the branch.
 */
package app.common

import android.view.FocusFinder
import android.view.View
import androidx.leanback.widget.BrowseFrameLayout
import app.fragments.MainFragment

/**
 * The main screen's focus search: Left from the content's left edge goes into the menu, Right
 * from the open menu goes back to the content; anything else searches as usual.
 */
class LambdaGroup(private val fragment: MainFragment, private val id: Int) : BrowseFrameLayout.OnFocusSearchListener {
    override fun onFocusSearch(focused: View?, direction: Int): View? {
        val content = fragment.contentFrame
        return when {
            // FocusFinder searches only inside the content frame, so Left reaches the menu just
            // when no view lies further left there; the cast requires contentFrame to be a
            // ViewGroup.
            direction == View.FOCUS_LEFT && !fragment.isMenuOpen &&
                FocusFinder.getInstance().findNextFocus(content as android.view.ViewGroup, focused, direction) == null -> fragment.menuFrame
            direction == View.FOCUS_RIGHT && fragment.isMenuOpen -> content
            else -> null
        }
    }
}
