/*
 * Sends horizontal focus moves across the in-player channel list's two panes. The panes are read
 * from the fragment's binding on every search, so the listener always sees the current view.
 */
package app.fragments

import android.view.View
import androidx.leanback.widget.BrowseFrameLayout
import eu.obvano.tv.fragments.TvChannelsFragment

/**
 * The in-player channel list's focus search: left from the channels goes into the category column,
 * right from the column back to the channels (each grid keeps the focus within itself otherwise).
 */
class TvChannelsFocusSearch(private val fragment: TvChannelsFragment) : BrowseFrameLayout.OnFocusSearchListener {
    override fun onFocusSearch(focused: View?, direction: Int): View? {
        val binding = fragment.viewBinding
        return when {
            // Returning null leaves the frame's default search in charge, so vertical moves and
            // moves within one pane are unchanged.
            direction == View.FOCUS_LEFT && binding.secondPane.hasFocus() -> binding.firstPane
            direction == View.FOCUS_RIGHT && binding.firstPane.hasFocus() -> binding.secondPane
            else -> null
        }
    }
}
