/*
 * Shows a "more items" tile. Each holder is a preview card whose locked and source badges are
 * hidden when it is created. Every bind loads the same drawable into the poster image through
 * Coil. The bound item is never read, so any object yields the identical tile.
 */
package app.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import app.binding.PlayerBinding;
import app.fragments.ImageBinder;
import app.tv.cards.PreviewCardView;

import mg.izytv.izytv.R;
import app.fragments.ImageBinder;

public final class PosterCardPresenter extends Presenter {

    public static final class PosterViewHolder extends Presenter.ViewHolder {
        public final PreviewCardView cardView;

        public PosterViewHolder(PreviewCardView previewCardView) {
            super(previewCardView);
            this.cardView = previewCardView;
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object obj) {
        // Only the holder type is checked; the item may be of any type and is not used.
        if (viewHolder instanceof PosterViewHolder) {
            PosterViewHolder posterViewHolder = (PosterViewHolder) viewHolder;
            ImageView imageView = posterViewHolder.cardView.getBinding().imageViewPoster;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "viewHolder.cardView.binding.imageViewPoster");
            Context context = imageView.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "fun ImageView.load(\n    \u2026Id, imageLoader, builder)");
            // This uses the app-wide Coil loader for this context. The request is handed to
            // ImageBinder together with the target view and the loader, rather than being enqueued
            // here.
            coil.ImageLoader imageLoader = coil.Coil.imageLoader(context);
            // A drawable resource id works as Coil request data, so this load reads a local
            // resource rather than a URL.
            Integer num = R.drawable.ic_more_items;
            Context context2 = imageView.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "context");
            coil.request.ImageRequest.Builder imageRequestBuilder = new coil.request.ImageRequest.Builder(context2);
            imageRequestBuilder.data(num);
            ImageBinder.bindImage(imageRequestBuilder, imageView, imageLoader);
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // A null parent fails here with a plain null check before its context is read.
        kotlin.jvm.internal.Intrinsics.checkNotNull(viewGroup);
        Context context = viewGroup.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "parent!!.context");
        PreviewCardView previewCardView = new PreviewCardView(context);
        PosterViewHolder posterViewHolder = new PosterViewHolder(previewCardView);
        PlayerBinding binding = previewCardView.getBinding();
        View lockedBadge = binding.badgeItemLocked.getRoot();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lockedBadge, "badgeItemLocked.root");
        // 8 is View.GONE. The badges are hidden once at creation and bind never touches them, so
        // they stay hidden for the life of the holder.
        lockedBadge.setVisibility(8);
        View youTubeBadge = binding.badgeYouTube.getRoot();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(youTubeBadge, "badgeYouTube.root");
        youTubeBadge.setVisibility(8);
        return posterViewHolder;
    }

    @Override // androidx.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
