/*
 * Extends the image card presenter so a card can also play a video preview in place of its poster,
 * through one ExoPlayer held by the presenter. Binding first runs the parent's image setup. It
 * then gives the preview holder a function that turns a stream URL into a media source, the
 * player, and a suspend function that sets the volume and yields the card's video URL, and
 * attaches the holder's selection listener to the card. Unbinding detaches that listener, restores
 * the 16:9 preview shape, stops any running preview and clears these references.
 * PreviewViewHolder.stopPreview is the teardown used both by unbind and by PreviewPlayerListener.
 */
package app.detail;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.leanback.widget.Presenter;

import app.home.HomeCardModel;
import app.tasks.CardHolder;
import app.tasks2.PreviewRunnable;
import app.tv.cards.HomeCardView;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.upstream.DataSource;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

public final class HomeCardModelImagePresenterWithPreview extends CardModelImagePresenter {
    /**
     * Every preview stream's bytes are read through this factory.
     */
    public final DataSource.Factory dataSourceFactory;
    /**
     * One player for all cards of this presenter. It may be null here, but binding a card item
     * then fails at the check before it is stored on the holder.
     */
    public final com.google.android.exoplayer2.SimpleExoPlayer player;

    public HomeCardModelImagePresenterWithPreview(DataSource.Factory dataSourceFactory, com.google.android.exoplayer2.SimpleExoPlayer player) {
        super();
        Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
        this.dataSourceFactory = dataSourceFactory;
        this.player = player;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        // Preview wiring goes only to holders made by this class's onCreateViewHolder. Any other
        // ImageViewHolder keeps just the image setup from super.
        if (viewHolder instanceof HomeCardModelImagePresenterWithPreview.PreviewViewHolder && item instanceof HomeCardModel) {
            HomeCardModelImagePresenterWithPreview.PreviewViewHolder holder = (HomeCardModelImagePresenterWithPreview.PreviewViewHolder) viewHolder;
            com.google.android.exoplayer2.SimpleExoPlayer player = this.player;

            // Builds a media source for a stream URL; any other stream gives none
            final class MediaSourceLambda extends Lambda implements Function1 {
                @Override
                public Object invoke(Object stream) {
                    Intrinsics.checkNotNullParameter(stream, "stream");
                    com.google.android.exoplayer2.source.MediaSource mediaSource;
                    if (stream instanceof String) {
                        DataSource.Factory factory = HomeCardModelImagePresenterWithPreview.this.dataSourceFactory;
                        com.google.android.exoplayer2.extractor.DefaultExtractorsFactory extractorsFactory = new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory();
                        DrmSessionManager drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
                        com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy();
                        Uri uri = Uri.parse((String) stream);
                        Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
                        // Builds a progressive source with DRM switched off and the default retry
                        // policy for load errors, and the loader checks whether to keep loading
                        // every 1048576 bytes (1 MiB). The captured item decides looping below, so
                        // each bind gets a factory tied to its own card.
                        mediaSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(factory, extractorsFactory).setDrmSessionManager(drmSessionManager).setLoadErrorHandlingPolicy(loadErrorHandlingPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(uri));
                        if (((HomeCardModel) item).isVideoLoopEnabled) {
                            // The looping wrapper restarts playback at the end, so the player does
                            // not reach the ended state that makes PreviewPlayerListener stop the
                            // preview.
                            mediaSource = new com.google.android.exoplayer2.source.LoopingMediaSource(mediaSource);
                        }
                    } else {
                        mediaSource = null;
                    }
                    return mediaSource;
                }

                public MediaSourceLambda() {
                    super(1);
                }
            }

            MediaSourceLambda mediaSourceFactory = new MediaSourceLambda();
            // A fresh volume function is made on each bind with no continuation; each invoke then
            // makes its own copy that carries the caller's continuation.
            PreviewVolumeSuspendLambda previewVolumeFunction = new PreviewVolumeSuspendLambda(item, this, null);
            // Fails before any holder field is written, so a presenter built without a player
            // never leaves a holder half wired.
            Intrinsics.checkNotNullParameter(player, "player");
            holder.mediaSourceFactory = mediaSourceFactory;
            holder.player = player;
            holder.previewVolumeFunction = previewVolumeFunction;
            // Attached last, once the factory, player and volume function are all set on the
            // holder.
            holder.cardView.setSelectedListener(holder.selectedListener);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNull(parent);
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent!!.context");
        HomeCardView cardView = new HomeCardView(context);
        return new HomeCardModelImagePresenterWithPreview.PreviewViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        if (viewHolder instanceof HomeCardModelImagePresenterWithPreview.PreviewViewHolder) {
            HomeCardModelImagePresenterWithPreview.PreviewViewHolder holder = (HomeCardModelImagePresenterWithPreview.PreviewViewHolder) viewHolder;
            // Detached before the teardown below, so the card stops reporting selection to this
            // holder while its fields are cleared.
            holder.cardView.setSelectedListener(null);
            // Back to the default 16:9 preview
            holder.cardView.setPreviewAspectRatio(1.7777778F);
            // Must run before player is nulled, since stopPreview reads this.player to pause it
            // and to remove the surface and listeners.
            holder.stopPreview();
            holder.mediaSourceFactory = null;
            holder.player = null;
            holder.previewVolumeFunction = null;
        }
    }

    /**
     * Per-card preview state. previewActive gates the teardown in stopPreview, and previewJob is
     * the pending load that stopPreview cancels.
     */
    public static final class PreviewViewHolder extends CardModelImagePresenter.ImageViewHolder {
        public boolean previewActive;
        public com.google.android.exoplayer2.SimpleExoPlayer player;
        public Function1<Object, ? extends com.google.android.exoplayer2.source.MediaSource> mediaSourceFactory;
        public Function1<? super Continuation<Object>, ? extends Object> previewVolumeFunction;
        public kotlinx.coroutines.Job previewJob;
        public final HomeCardView.ImageCardSelectedListener selectedListener;
        public final PreviewPlayerListener playerListener;
        public final PreviewAspectListener previewSizeListener;
        public final Runnable previewRunnable;

        public PreviewViewHolder(HomeCardView cardView) {
            super(cardView);
            // The listeners and the runnable are built once per holder and kept across binds.
            // Reusing the same playerListener and previewSizeListener instances lets stopPreview
            // remove them from the player by identity.
            this.selectedListener = new CardHolder(cardView, this, 7);
            this.playerListener = new PreviewPlayerListener(cardView, this);
            this.previewSizeListener = new PreviewAspectListener(cardView);
            this.previewRunnable = new PreviewRunnable(this, cardView, 15);
        }

        /**
         * Cancels a pending load; the rest does nothing unless a preview is active, so it can run
         * several times over, from the player callbacks and from unbind.
         */
        public final void stopPreview() {
            // A load still pending (the card deselected before its preview started) is cancelled
            // too, so it never attaches the player to this card.
            kotlinx.coroutines.Job previewJob = this.previewJob;
            if (previewJob != null) {
                // Cancel the running preview job
                previewJob.cancel(null);
            }
            // Cleared even after the cancel, so a later call finds nothing left to cancel.
            this.previewJob = null;
            if (this.previewActive) {
                // The flag is cleared before the teardown, so a nested call made while the player
                // is paused or detached returns at the check above.
                this.previewActive = false;
                com.google.android.exoplayer2.SimpleExoPlayer player = this.player;
                if (player != null) {
                    // Each step re-reads this.player. A holder without a player still resets the
                    // card's views below.
                    player.setPlayWhenReady(false);
                }

                player = this.player;
                if (player != null) {
                    player.setVideoSurfaceView(null);
                }

                player = this.player;
                if (player != null) {
                    PreviewAspectListener sizeListener = this.previewSizeListener;
                    player.removeVideoListener(sizeListener);
                }

                player = this.player;
                if (player != null) {
                    player.removeListener(this.playerListener);
                }

                this.cardView.setInPreviewMode(false);
                View surfaceView = this.cardView.getBinding().cardSurfaceView;
                Intrinsics.checkNotNullExpressionValue(surfaceView, "cardView.binding.cardSurfaceView");
                // 8 is View.GONE, so the surface leaves the layout while the poster fades back to
                // full opacity.
                surfaceView.setVisibility(8);
                this.cardView.getBinding().imageViewPoster.animate().alpha(1.0F).setInterpolator(new AccelerateInterpolator()).start();
            }
        }
    }
}
