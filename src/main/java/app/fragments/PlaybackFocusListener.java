/*
 * Serves VodPlayerFragment twice: as the BrowseFrameLayout focus-search hook and as the
 * fragment-result listener for the PIN screen.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.widget.BrowseFrameLayout;

public final class PlaybackFocusListener implements androidx.fragment.app.FragmentResultListener, BrowseFrameLayout.OnFocusSearchListener {
    public final VodPlayerFragment fragment;

    public PlaybackFocusListener(VodPlayerFragment vodPlayerFragment) {
        this.fragment = vodPlayerFragment;
    }

    @Override // androidx.leanback.widget.BrowseFrameLayout.b_2
    public final View onFocusSearch(View view, int i) {
        VodPlayerFragment this$0 = this.fragment;
        kotlin.reflect.KProperty<Object>[] properties = VodPlayerFragment.delegatedProperties;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Must be set before the first focus search, otherwise this throws
        // UninitializedPropertyAccessException.
        androidx.navigation.NavController navController = this$0.navController;
        if (navController == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
        androidx.navigation.NavDestination destination = navController.getCurrentDestination();
        String str = null;
        if (destination != null) {
            str = destination.getRoute();
        }
        // While the PIN or playback-timeout route is current, returning null lets
        // BrowseFrameLayout fall back to its normal search, so focus can move into that screen. On
        // any other route, returning the current view keeps focus where it is.
        if (kotlin.jvm.internal.Intrinsics.areEqual(str, "pin?profile={profile}") ? true : kotlin.jvm.internal.Intrinsics.areEqual(str, "playback_timeout")) {
            return null;
        }
        return view;
    }

    @Override // androidx.fragment.app.f0_2
    public void onFragmentResult(String str, Bundle bundle) {
        VodPlayerFragment this$0 = this.fragment;
        kotlin.reflect.KProperty<Object>[] properties = VodPlayerFragment.delegatedProperties;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "$noName_0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "$noName_1");
        // Any result counts as a correct PIN; the request key and bundle are not read.
        this$0.onPinCorrect();
    }
}
