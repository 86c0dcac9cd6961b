/*
 * Receives the result of a Coil image load for a playback fragment. On success the drawable is
 * stored on the fragment's playback adapter as ratingDrawable and the playback row is redrawn.
 * Start and error events are ignored, so a failed load leaves the previous drawable in place.
 */
package app.fragments;

import android.graphics.drawable.Drawable;

import app.player.PlaybackControlsPresenter;

public final class ArtworkCallback implements coil.target.Target {

    public final PlaybackFragment fragment;

    public ArtworkCallback(PlaybackFragment tvPlaybackFragment) {
        this.fragment = tvPlaybackFragment;
    }

    @Override
    public final void onStart(Drawable drawable) {
    }

    @Override
    public final void onSuccess(Drawable result) {
        // The adapter is fetched again on each success, so the drawable goes to whichever adapter
        // the fragment holds when the load finishes.
        PlaybackControlsPresenter<?> playbackAdapter = this.fragment.getPlaybackAdapter();
        playbackAdapter.ratingDrawable = result;
        androidx.leanback.media.PlaybackGlueHost host = playbackAdapter.getHost();
        if (host != null) {
            // Only an attached host redraws the controls; without one the icon is just stored.
            host.notifyPlaybackRowChanged();
        }
    }

    @Override
    public final void onError(Drawable drawable) {
    }
}
