/*
 * Binds the YouTube screen's layout by wrapping its root view. No child views are looked up, so
 * the binding holds nothing but the root.
 */
package eu.obvano.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_youtube: a BrowseFrameLayout root holding the playback fragment and the
 * side-menu nav host (both reached through the fragment manager, so only the root is bound).
 */
public final class FragmentYoutubeBinding implements ViewBinding {
    @NonNull
    private final BrowseFrameLayout rootView;

    private FragmentYoutubeBinding(@NonNull BrowseFrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public BrowseFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentYoutubeBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the inflated root is not a BrowseFrameLayout. The
        // view is not otherwise checked.
        return new FragmentYoutubeBinding((BrowseFrameLayout) rootView);
    }
}
