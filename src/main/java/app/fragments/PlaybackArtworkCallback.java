/*
 * Receives image callbacks for a recording playback fragment. Only h acts: it stores the drawable
 * as the player adapter's artwork and refreshes the session. d and k ignore their drawable.
 */
package app.fragments;

import android.graphics.drawable.Drawable;

import app.player.PlaybackControlsPresenter;
import app.player.PlaybackSession;

import eu.obvano.tv.fragments.RecordingPlaybackFragment;

public final class PlaybackArtworkCallback implements f3.b_2 {

    public final RecordingPlaybackFragment fragment;

    public PlaybackArtworkCallback(RecordingPlaybackFragment recordingPlaybackFragment) {
        this.fragment = recordingPlaybackFragment;
    }

    @Override
    public final void d(Drawable drawable) {
    }

    @Override
    public final void h(Drawable result) {
        RecordingPlaybackFragment recordingPlaybackFragment = this.fragment;
        int initialIndex = RecordingPlaybackFragment.INITIAL_INDEX;
        PlaybackControlsPresenter playerAdapter = recordingPlaybackFragment.getPlayerAdapter();
        // The artwork is stored even when there is no session; in that case it stays on the
        // adapter without any refresh.
        playerAdapter.artwork = result;
        PlaybackSession playbackSession = playerAdapter.session;
        if (playbackSession != null) {
            playbackSession.refresh();
        }
    }

    @Override
    public final void k(Drawable drawable) {
    }
}
