/*
 * Tracks which of TvChannelsFragment's two panes holds focus, calling onPaneFocused(true) when
 * focus enters the first pane and onPaneFocused(false) for the second.
 */
package app.fragments;

import android.graphics.Rect;
import android.view.View;

import androidx.leanback.widget.BrowseFrameLayout;

import eu.obvano.tv.fragments.TvChannelsFragment;

public final class TvChannelsFocusListener implements BrowseFrameLayout.OnChildFocusListener {
    public final TvChannelsFragment fragment;

    public TvChannelsFocusListener(TvChannelsFragment tvChannelsFragment) {
        this.fragment = tvChannelsFragment;
    }

    @Override // androidx.leanback.widget.BrowseFrameLayout.a_2
    public void onRequestChildFocus(View child, View focused) {
        // rootView holds the pane that last took focus, so repeated requests from that pane return
        // early and onPaneFocused runs only when focus moves to the other pane.
        if (kotlin.jvm.internal.Intrinsics.areEqual(child, this.fragment.rootView)) {
            return;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(child, this.fragment.getViewBinding().firstPane)) {
            TvChannelsFragment tvChannelsFragment = this.fragment;
            tvChannelsFragment.rootView = child;
            tvChannelsFragment.onPaneFocused(true);
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(child, this.fragment.getViewBinding().secondPane)) {
            TvChannelsFragment tvChannelsFragment2 = this.fragment;
            tvChannelsFragment2.rootView = child;
            tvChannelsFragment2.onPaneFocused(false);
        } else {
            // Focus requests from any other child are only logged.
            timber.log.Timber.w("Unexpected focus requested: child: " + child + ", focused: " + focused);
        }
    }

    @Override // androidx.leanback.widget.BrowseFrameLayout.a_2
    public boolean onRequestFocusInDescendants(int i, Rect rect) {
        // Returning false leaves focus inside descendants to BrowseFrameLayout's default handling.
        return false;
    }
}
