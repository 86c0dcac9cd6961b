package app.fragments;

import android.graphics.drawable.Drawable;

import app.player.PlaybackControlsPresenter;
import eu.obvano.tv.fragments.VodPlaybackFragment;

public final class PosterLoadCallback implements f3.b_2 {
    public final VodPlaybackFragment fragment;

    public PosterLoadCallback(VodPlaybackFragment vodPlaybackFragment) {
        this.fragment = vodPlaybackFragment;
    }

    @Override // f3.b_2
    public void d(Drawable drawable) {
    }

    @Override // f3.b_2
    public void h(Drawable result) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        VodPlaybackFragment vodPlaybackFragment = this.fragment;
        int i = VodPlaybackFragment.DEFAULT_INDEX;
        PlaybackControlsPresenter playbackAdapter = vodPlaybackFragment.getPlaybackAdapter();
        // The drawable is stored first so the control refresh below picks it up.
        playbackAdapter.ratingDrawable = result;
        b1.d_2 host = playbackAdapter.b;
        // With no attached host there is nothing to redraw; the drawable is shown on the next
        // refresh.
        if (host == null) {
            return;
        }
        host.d();
    }

    @Override // f3.b_2
    public void k(Drawable drawable) {
    }
}
