/*
 * Leanback presenter that shows a HomeCardModel as a HomeCardView poster. onCreateViewHolder
 * builds a bare card. onBindViewHolder sizes the card from the model's image dimensions, applies
 * the row style and queues an asynchronous Coil load of the image into the poster view. Binding
 * skips any holder or item of another type, so this presenter can share a row with others without
 * a cast failing. Unbinding releases nothing.
 */
package app.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import app.fragments.ImageLoaderHelper;
import app.home.HomeCardModel;
import app.tv.cards.HomeCardView;

import coil.request.ImageRequest;

import mg.izytv.izytv.R;

import coil.ImageLoader;

import kotlin.jvm.internal.Intrinsics;
import app.fragments.ImageLoaderHelper;

public class CardModelImagePresenter extends Presenter {
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        if (viewHolder instanceof CardModelImagePresenter.ImageViewHolder && item instanceof HomeCardModel) {
            HomeCardView cardView = ((CardModelImagePresenter.ImageViewHolder) viewHolder).cardView;
            HomeCardModel homeCard = (HomeCardModel) item;
            Integer imageHeight;
            Float aspectRatio;
            // The ratio is width over height, so 1920 by 1080 gives about 1.78. A missing width or
            // height, or a height of zero or less, passes null instead, which also keeps the
            // division from running on a zero height.
            if (homeCard.imageWidth != null && (imageHeight = homeCard.imageHeight) != null && imageHeight.intValue() > 0) {
                aspectRatio = (float) homeCard.imageWidth.intValue() / homeCard.imageHeight.intValue();
            } else {
                aspectRatio = null;
            }
            cardView.setImageAspectRatio(aspectRatio);
            cardView.setStyle(homeCard.rowStyle);
            ImageView imageViewPoster = cardView.getBinding().imageViewPoster;
            Intrinsics.checkNotNullExpressionValue(imageViewPoster, "binding.imageViewPoster");
            String image = homeCard.image;
            ImageLoader imageLoader = ImageLoaderHelper.imageLoaderFor(imageViewPoster, "fun ImageView.load(\n    \u2026ri, imageLoader, builder)");
            Context context = imageViewPoster.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            ImageRequest.Builder builder = new ImageRequest.Builder(context);
            builder.data(image);
            builder.target(imageViewPoster);
            // The placeholder drawable stays in the poster until the queued request completes,
            // because enqueue returns at once.
            builder.placeholder(R.drawable.ic_advert_placeholder);
            imageLoader.enqueue(builder.build());
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Fails fast on a null parent before a context is read from it.
        Intrinsics.checkNotNull(parent);
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent!!.context");
        HomeCardView cardView = new HomeCardView(context);
        return new CardModelImagePresenter.ImageViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    public static class ImageViewHolder extends Presenter.ViewHolder {
        public final HomeCardView cardView;

        public ImageViewHolder(HomeCardView cardView) {
            super(cardView);
            this.cardView = cardView;
        }
    }
}
