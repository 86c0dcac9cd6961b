/*
 * Turns ChannelCardModel items into ChannelCardView cards. onCreateViewHolder only builds a bare
 * view, and all content comes from onBindViewHolder. Bind queues a logo load for the model's URL
 * through the shared image helpers, shows or hides three badges from model flags, fills the
 * number, name and event title, and sets the event progress. Each badge is set both to VISIBLE and
 * to GONE on every bind, so a recycled card keeps no badge from its previous item.
 */
package app.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import app.binding.DetailsPosterBinding;
import app.fragments.ImageBinder;
import app.fragments.ImageLoaderHelper;
import app.home.ChannelCardModel;
import app.tv.cards.ChannelCardView;

import coil.ImageLoader;
import coil.request.ImageRequest;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import app.fragments.ImageBinder;
import app.fragments.ImageLoaderHelper;

public final class ChannelCardPresenter extends Presenter {

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, @NotNull Object item) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Mismatched holder or item types are skipped, leaving the card as it was.
        if (viewHolder instanceof ChannelCardViewHolder && item instanceof ChannelCardModel) {
            DetailsPosterBinding view = ((ChannelCardViewHolder) viewHolder).getView().getBinding();
            ImageView imageViewChannelLogo = view.logoView;
            Intrinsics.checkNotNullExpressionValue(imageViewChannelLogo, "imageViewChannelLogo");
            String channelLogoUrl = ((ChannelCardModel) item).getChannelLogoImageViewUrl();
            ImageLoader imageLoader = ImageLoaderHelper.imageLoaderFor(imageViewChannelLogo, "fun ImageView.load(\n    …ri, imageLoader, builder)");
            Context context = imageViewChannelLogo.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // A fresh request is built on each bind, and the logo URL is the only option set here.
            ImageRequest.Builder builder = new ImageRequest.Builder(context);
            builder.data(channelLogoUrl);
            ImageBinder.bindImage(builder, imageViewChannelLogo, imageLoader);

            // The locked badge is an included layout, so its root is toggled to hide the whole
            // badge at once.
            View root = view.indexedImage.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "badgeItemLocked.root");
            // GONE, not INVISIBLE, so a hidden badge takes no space in the card.
            root.setVisibility(((ChannelCardModel) item).isChannelLockedImageViewVisible() ? View.VISIBLE : View.GONE);

            ImageView imageViewChannelPinProtected = view.posterImage;
            Intrinsics.checkNotNullExpressionValue(imageViewChannelPinProtected, "imageViewChannelPinProtected");
            imageViewChannelPinProtected.setVisibility(((ChannelCardModel) item).isChannelPinProtectedImageViewVisible() ? View.VISIBLE : View.GONE);

            ImageView imageViewRadio = view.backdropImage;
            Intrinsics.checkNotNullExpressionValue(imageViewRadio, "imageViewRadio");
            imageViewRadio.setVisibility(((ChannelCardModel) item).isRadioImageViewVisible() ? View.VISIBLE : View.GONE);

            view.subtitleText.setText(((ChannelCardModel) item).getChannelNumberTextViewText());
            view.titleText.setText(((ChannelCardModel) item).getChannelNameTextViewText());
            view.descriptionText.setText(((ChannelCardModel) item).getEventTitleTextViewText());

            // Progress is taken from the model without scaling, so the model must supply it in the
            // bar's own range.
            view.progressBar.setProgress(((ChannelCardModel) item).getEventProgressBarProgress());
        }
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        ChannelCardView view = new ChannelCardView(context);
        ChannelCardViewHolder viewHolder = new ChannelCardViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onUnbindViewHolder(@NotNull ViewHolder viewHolder) {
        // Only the argument is checked; no view state is cleared, because the next bind overwrites
        // each field it sets.
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    /**
     * Keeps a typed reference to the card so bind can reach its binding without casting itemView.
     */
    public static final class ChannelCardViewHolder extends ViewHolder {

        public final ChannelCardView view;

        public ChannelCardViewHolder(@NotNull ChannelCardView view) {
            super(view);
            this.view = view;
        }

        @NotNull
        public final ChannelCardView getView() {
            return this.view;
        }
    }
}
