package app.fragments;

import android.graphics.drawable.Drawable;

import app.player.PlaybackAdapter;
import app.player.PlaybackSession;

/**
 * Live playback artwork callback, same as the recording one.
 */
public final class ArtworkCallback implements f3.b_2 {

    public final TvPlaybackFragment fragment;

    public ArtworkCallback(TvPlaybackFragment tvPlaybackFragment) {
        this.fragment = tvPlaybackFragment;
    }

    @Override
    public final void d(Drawable drawable) {
    }

    @Override
    public final void h(Drawable result) {
        PlaybackAdapter playbackAdapter = this.fragment.getPlaybackAdapter();
        playbackAdapter.artwork = result;
        PlaybackSession playbackSession = playbackAdapter.session;
        if (playbackSession != null) {
            // Only an existing session is refreshed; without one the artwork is just stored.
            playbackSession.refresh();
        }
    }

    @Override
    public final void k(Drawable drawable) {
    }
}
