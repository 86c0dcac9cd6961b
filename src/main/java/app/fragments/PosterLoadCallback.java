/*
 * Receives the result of a Coil image load for VodPlaybackFragment and puts the loaded drawable on
 * its playback controls presenter.
 */
package app.fragments;

import android.graphics.drawable.Drawable;

import app.player.PlaybackControlsPresenter;
import eu.obvano.tv.fragments.VodPlaybackFragment;

public final class PosterLoadCallback implements coil.target.Target {
    public final VodPlaybackFragment fragment;

    public PosterLoadCallback(VodPlaybackFragment vodPlaybackFragment) {
        this.fragment = vodPlaybackFragment;
    }

    @Override // f3.b_2
    public void onStart(Drawable drawable) {
    }

    @Override // f3.b_2
    public void onSuccess(Drawable result) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        VodPlaybackFragment vodPlaybackFragment = this.fragment;
        int i = VodPlaybackFragment.DEFAULT_INDEX;
        PlaybackControlsPresenter playbackAdapter = vodPlaybackFragment.getPlaybackAdapter();
        // Stored before the host check, so the drawable is kept even when there is no host to
        // notify.
        playbackAdapter.ratingDrawable = result;
        androidx.leanback.media.PlaybackGlueHost host = playbackAdapter.getHost();
        if (host == null) {
            return;
        }
        // Tells the host that the playback row changed, so the row is updated with the new
        // drawable.
        host.notifyPlaybackRowChanged();
    }

    @Override // f3.b_2
    public void onError(Drawable drawable) {
    }
}
