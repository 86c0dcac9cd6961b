/*
 * Serves the recording player as two listeners. One is a focus-search hook whose answer depends on
 * the nav controller's current destination. The other is a fragment result listener that reacts to
 * any result by starting RecordingPlayerFragment$bindUi$1$1 for this fragment. The nav controller
 * must be initialised before the first focus search, or the search throws.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;
import androidx.leanback.widget.BrowseFrameLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class FocusRedirector implements BrowseFrameLayout.OnFocusSearchListener, FragmentResultListener {
    public final RecordingPlayerFragment owner;

    public FocusRedirector(RecordingPlayerFragment recordingPlayerFragment) {
        this.owner = recordingPlayerFragment;
    }

    @Override
    public View onFocusSearch(View focused, int direction) {
        RecordingPlayerFragment this$0 = this.owner;
        KProperty<Object>[] kPropertyArr = RecordingPlayerFragment.properties;
        androidx.navigation.NavController navController = this$0.navController;
        if (navController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
        // With no destination, str stays null, matches neither route, and the focused view is
        // returned.
        androidx.navigation.NavDestination destination = navController.g();
        String str = null;
        if (destination != null) {
            str = destination.i;
        }
        // Keep focus inside the PIN and timeout dialogs
        if (Intrinsics.areEqual(str, "pin?profile={profile}") ? true : Intrinsics.areEqual(str, "playback_timeout")) {
            // A null result hands the search back to the layout's default focus search on these
            // two routes.
            return null;
        }
        // On every other destination the currently focused view is returned, so focus stays where
        // it is.
        return focused;
    }

    @Override
    public void onFragmentResult(String noName_0, Bundle noName_1) {
        RecordingPlayerFragment this$0 = this.owner;
        KProperty<Object>[] kPropertyArr = RecordingPlayerFragment.properties;
        // Neither the request key nor the bundle is read, so every result delivered here runs the
        // same block.
        d.a_2.g(this$0).g(new RecordingPlayerFragment$bindUi$1$1(this$0, null));
    }
}
