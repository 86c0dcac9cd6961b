/*
 * Binds ChannelCardModel items to TvChannelCardView rows in a channel list. Like the card
 * presenter, it loads the logo, toggles the locked, pin and radio badges, and sets the progress
 * and texts. It also hides the channel number when its text is empty. The now-playing label
 * appears only on the row whose channel id equals the provider's id at bind time. The provider is
 * read on each bind, so moving the label to another channel needs the affected rows to be rebound.
 */
package app.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import app.binding.DetailsPanelBinding;
import app.fragments.ImageBinder;
import app.fragments.ImageLoaderHelper;
import app.home.ChannelCardModel;
import app.tv.cards.TvChannelCardView;
import app.tvui.ProfileIdProvider;

import coil.ImageLoader;
import coil.request.ImageRequest;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import app.fragments.ImageBinder;
import app.fragments.ImageLoaderHelper;

public final class ChannelListPresenter extends Presenter {

    /**
     * Its getProfileId value is compared with each row's channel id.
     */
    public ChannelListPresenter(@NotNull ProfileIdProvider currentChannelIdProvider) {
        Intrinsics.checkNotNullParameter(currentChannelIdProvider, "currentChannelIdProvider");
        this.currentChannelIdProvider = currentChannelIdProvider;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, @NotNull Object item) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Other holder or item types are ignored.
        if (viewHolder instanceof ChannelListViewHolder && item instanceof ChannelCardModel) {
            DetailsPanelBinding view = ((ChannelListViewHolder) viewHolder).getView().getBinding();
            View root = view.indexedImage.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "badgeItemLocked.root");
            // GONE, so the row reserves no room for a hidden badge.
            root.setVisibility(((ChannelCardModel) item).isChannelLockedImageViewVisible() ? View.VISIBLE : View.GONE);

            ImageView imageViewChannelLogo = view.imageView;
            Intrinsics.checkNotNullExpressionValue(imageViewChannelLogo, "imageViewChannelLogo");
            String channelLogoUrl = ((ChannelCardModel) item).getChannelLogoImageViewUrl();
            ImageLoader imageLoader = ImageLoaderHelper.imageLoaderFor(imageViewChannelLogo, "fun ImageView.load(\n    …ri, imageLoader, builder)");
            Context context = imageViewChannelLogo.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            ImageRequest.Builder builder = new ImageRequest.Builder(context);
            builder.data(channelLogoUrl);
            // The request carries only the logo URL; a new one is made on every bind.
            ImageBinder.bindImage(builder, imageViewChannelLogo, imageLoader);

            ImageView imageViewChannelPinProtected = view.posterImage;
            Intrinsics.checkNotNullExpressionValue(imageViewChannelPinProtected, "imageViewChannelPinProtected");
            imageViewChannelPinProtected.setVisibility(((ChannelCardModel) item).isChannelPinProtectedImageViewVisible() ? View.VISIBLE : View.GONE);

            ImageView imageViewRadio = view.backdropImage;
            Intrinsics.checkNotNullExpressionValue(imageViewRadio, "imageViewRadio");
            imageViewRadio.setVisibility(((ChannelCardModel) item).isRadioImageViewVisible() ? View.VISIBLE : View.GONE);

            // The value passes through unscaled and must already be in the bar's range.
            view.progressBar.setProgress(((ChannelCardModel) item).getEventProgressBarProgress());

            view.titleText.setText(((ChannelCardModel) item).getChannelNameTextViewText());
            view.subtitleText.setText(((ChannelCardModel) item).getChannelNumberTextViewText());

            View textViewChannelNumber = view.subtitleText;
            Intrinsics.checkNotNullExpressionValue(textViewChannelNumber, "textViewChannelNumber");
            // The text is set first and then hidden when empty. For example, "" hides the field,
            // while "12" shows it.
            textViewChannelNumber.setVisibility(((ChannelCardModel) item).getChannelNumberTextViewText().length() > 0 ? View.VISIBLE : View.GONE);

            view.descriptionText.setText(((ChannelCardModel) item).getEventTitleTextViewText());

            View textViewNowPlaying = view.footerText;
            Intrinsics.checkNotNullExpressionValue(textViewNowPlaying, "textViewNowPlaying");
            // If the provider returns null, the label is always hidden. Otherwise the Long is
            // unboxed and compared by value; for example, 42 and 42 show the label, and 42 and 7
            // hide it.
            Long currentChannelId = currentChannelIdProvider.getProfileId();
            long channelId = ((ChannelCardModel) item).getChannelId();
            textViewNowPlaying.setVisibility((currentChannelId != null && currentChannelId == channelId) ? View.VISIBLE : View.GONE);
        }
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        TvChannelCardView view = new TvChannelCardView(context);
        ChannelListViewHolder viewHolder = new ChannelListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onUnbindViewHolder(@NotNull ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    public static final class ChannelListViewHolder extends ViewHolder {
        public final TvChannelCardView view;

        public ChannelListViewHolder(@NotNull TvChannelCardView view) {
            super(view);
            this.view = view;
        }

        @NotNull
        public final TvChannelCardView getView() {
            return this.view;
        }
    }


    /**
     * Read on every bind; it is never cached.
     */
    public final ProfileIdProvider currentChannelIdProvider;
}
