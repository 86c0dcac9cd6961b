package app.detail;

import android.view.animation.DecelerateInterpolator;

import app.tv.cards.HomeCardView;

import com.google.android.exoplayer2.ExoPlaybackException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Watches the shared player for one card: it fades the video in when playback starts and ends the
 * preview on idle, end or error.
 */
public final class PreviewPlayerListener implements x3.v.b_2 {
    public final HomeCardView cardView;
    public final HomeCardModelImagePresenterWithPreview.PreviewViewHolder holder;

    public PreviewPlayerListener(HomeCardView cardView, HomeCardModelImagePresenterWithPreview.PreviewViewHolder holder) {
        this.cardView = cardView;
        this.holder = holder;
    }

    @Override
    public void Q(boolean playing) {
        if (playing) {
            // Play started, cross fading from image to video
            this.cardView.setInPreviewMode(true);
            this.cardView.getBinding().imageViewPoster.animate().alpha(0.0F).setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    @Override
    public void d(boolean playWhenReady, int playbackState) {
        // State 1 is idle and 4 is ended; other states leave the preview running.
        if (playbackState == 1 || playbackState == 4) {
            // Player is idle or has ended, so the preview stops
            this.holder.stopPreview();
        }
    }

    @Override
    public void k(ExoPlaybackException error) {
        Intrinsics.s(error, "error");
        // Any playback error drops back to the static image.
        this.holder.stopPreview();
    }

    @Override public void B(w4.m_2 trackGroups, n5.g_2 trackSelections) {}
    @Override public void J(x3.u_2 params) {}
    @Override public void M(x3.d0_2 timeline, int reason) {
        x3.w_2.a(this, timeline, reason);
    }
    @Override public void N(x3.d0_2 timeline, Object manifest, int reason) {}
    @Override public void c(int repeatMode) {}
    @Override public void e(boolean shuffleModeEnabled) {}
    @Override public void f(int playbackState) {}
    @Override public void o() {}
}
