package app.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.widget.BrowseFrameLayout;

public final class PlaybackFocusListener implements androidx.fragment.app.f0_2, BrowseFrameLayout.b_2 {
    public final VodPlayerFragment fragment;

    public PlaybackFocusListener(VodPlayerFragment vodPlayerFragment) {
        this.fragment = vodPlayerFragment;
    }

    @Override // androidx.leanback.widget.BrowseFrameLayout.b_2
    public final View g(View view, int i) {
        VodPlayerFragment this$0 = this.fragment;
        ld.f_2<Object>[] properties = VodPlayerFragment.delegatedProperties;
        u7.f_2.s(this$0, "this$0");
        k1.j_2 navController = this$0.navController;
        if (navController == null) {
            // Throws when the controller has not been set yet.
            u7.f_2.W("navController");
            throw null;
        }
        k1.s_2 destination = navController.g();
        String str = null;
        if (destination != null) {
            str = destination.i;
        }
        if (u7.f_2.n(str, "pin?profile={profile}") ? true : u7.f_2.n(str, "playback_timeout")) {
            return null;
        }
        return view;
    }

    @Override // androidx.fragment.app.f0_2
    public void b(String str, Bundle bundle) {
        VodPlayerFragment this$0 = this.fragment;
        ld.f_2<Object>[] properties = VodPlayerFragment.delegatedProperties;
        u7.f_2.s(this$0, "this$0");
        u7.f_2.s(str, "$noName_0");
        u7.f_2.s(bundle, "$noName_1");
        // Any fragment result restarts the player collector; the key and bundle are not read.
        d.a_2.g(this$0).g(new VodPlayerCollector(this$0, null));
    }
}
