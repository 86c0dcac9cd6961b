/*
 * Fits a card's video preview to the stream's shape. Each video size report sets the card's
 * preview aspect ratio, and the ratio of its aspect ratio layout, to width over height.
 */
package app.detail;

import app.tv.cards.HomeCardView;

public final class PreviewAspectListener implements com.google.android.exoplayer2.video.VideoListener {

    public final HomeCardView cardView;

    public PreviewAspectListener(HomeCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float timestamp) {
        // For example, 1280 by 720 gives 1.777…, the same 16:9 that unbind restores.
        float aspectRatio = (float) width / height;
        this.cardView.setPreviewAspectRatio(aspectRatio);
        this.cardView.getBinding().aspectRatioLayout.setAspectRatio(aspectRatio);
    }

    @Override public void onSurfaceSizeChanged(int width, int height) {}
    @Override public void onRenderedFirstFrame() {}
}
