/*
 * Ties the player's events to one preview card, with one instance per PreviewViewHolder. When
 * playback starts, it puts the card into preview mode and fades the image out. When the player
 * goes idle, ends or fails, it calls the holder's stopPreview to bring the poster back. The
 * remaining callbacks are empty or defer to the interface default.
 */
package app.detail;

import android.view.animation.DecelerateInterpolator;

import app.tv.cards.HomeCardView;

import com.google.android.exoplayer2.ExoPlaybackException;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewPlayerListener implements com.google.android.exoplayer2.Player.EventListener {
    public final HomeCardView cardView;
    public final HomeCardModelImagePresenterWithPreview.PreviewViewHolder holder;

    public PreviewPlayerListener(HomeCardView cardView, HomeCardModelImagePresenterWithPreview.PreviewViewHolder holder) {
        this.cardView = cardView;
        this.holder = holder;
    }

    @Override
    public void onIsPlayingChanged(boolean playing) {
        // A false value does nothing here, so a pause alone does not end the preview; only the
        // idle, ended and error paths below tear it down.
        if (playing) {
            // Play started, cross fading from image to video
            this.cardView.setInPreviewMode(true);
            this.cardView.getBinding().imageView.animate().alpha(0.0F).setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == 1 || playbackState == 4) {
            // Player is idle or has ended, so the preview stops
            this.holder.stopPreview();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // Any playback error, such as a stream that cannot load, ends the preview and is not
        // rethrown.
        this.holder.stopPreview();
    }

    @Override public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {}
    @Override public void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters params) {}
    @Override public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, int reason) {
        com.google.android.exoplayer2.Player.EventListener.super.onTimelineChanged(timeline, reason);
    }
    @Override public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, Object manifest, int reason) {}
    @Override public void onRepeatModeChanged(int repeatMode) {}
    @Override public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
    @Override public void onPlaybackStateChanged(int playbackState) {}
    @Override public void onSeekProcessed() {}
}
