/*
 * Focus listener for a BrowseFrameLayout in TvGuideFragment. When focus enters with a
 * previous-focus rect, it scrolls the guide to its pending position and turns smooth scrolling
 * off.
 */
package app.fragments;

import android.graphics.Rect;
import android.view.View;

import androidx.leanback.widget.BrowseFrameLayout;

public final class BrowseFocusSearchListener implements BrowseFrameLayout.OnChildFocusListener {
    public final TvGuideFragment host;

    public BrowseFocusSearchListener(TvGuideFragment tvGuideFragment) {
        host = tvGuideFragment;
    }



    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect rect) {
        if (rect == null) {
            return false;
        }
        TvGuideFragment.scrollToPendingPosition(host);
        host.smoothScroll = false;
        // Returning true tells the frame layout that focus was handled, so its default descendant
        // search is skipped. A null rect falls back to that default.
        return true;
    }

    @Override
    public void onRequestChildFocus(View view, View view2) {
    }
}
