/*
 * Binds HomeCardModel items to HomeChannelCardView cards. Bind appends a "/160" suffix to the
 * model's logo path and queues that image into the card. It then shows the locked badge only when
 * the model's isLocked flag is set.
 */
package app.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import app.binding.IndexedImageOverlayBinding;
import app.fragments.ImageBinder;
import app.fragments.ImageLoaderHelper;
import app.home.HomeCardModel;
import app.tv.cards.HomeChannelCardView;

import coil.ImageLoader;
import coil.request.ImageRequest;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import app.fragments.ImageBinder;
import app.fragments.ImageLoaderHelper;

public final class ChannelLogoPresenter extends Presenter {

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, @Nullable Object item) {
        if (viewHolder instanceof ChannelLogoViewHolder && item instanceof HomeCardModel) {
            IndexedImageOverlayBinding view = ((ChannelLogoViewHolder) viewHolder).getView().getBinding();
            ImageView channelLogo = view.imageView;
            Intrinsics.checkNotNullExpressionValue(channelLogo, "imageViewChannelLogo");
            String channelLogoStr = ((HomeCardModel) item).channelLogo;
            // The null check keeps a missing logo as null. Without it, stringPlus would produce
            // the string "null/160". For example, "logo" becomes "logo/160".
            String channelLogoUrl = channelLogoStr == null ? null : Intrinsics.stringPlus(channelLogoStr, "/160");
            ImageLoader imageLoader = ImageLoaderHelper.imageLoaderFor(channelLogo, "fun ImageView.load(\n    …ri, imageLoader, builder)");
            Context context = channelLogo.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            ImageRequest.Builder builder = new ImageRequest.Builder(context);
            builder.data(channelLogoUrl);
            ImageBinder.bindImage(builder, channelLogo, imageLoader);

            View root = view.indexedImage.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "badgeItemLocked.root");
            // GONE hides the whole included badge without reserving space.
            root.setVisibility(((HomeCardModel) item).isLocked ? View.VISIBLE : View.GONE);
        }
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        HomeChannelCardView view = new HomeChannelCardView(context);
        return new ChannelLogoViewHolder(view);
    }

    @Override
    public void onUnbindViewHolder(@NotNull ViewHolder viewHolder) {
    }

    /**
     * Keeps a typed reference to the card so bind can reach its binding directly.
     */
    public static final class ChannelLogoViewHolder extends ViewHolder {

        public final HomeChannelCardView view;

        public ChannelLogoViewHolder(@NotNull HomeChannelCardView view) {
            super(view);
            this.view = view;
        }

        @NotNull
        public final HomeChannelCardView getView() {
            return this.view;
        }
    }
}
