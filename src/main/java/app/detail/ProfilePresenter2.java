/*
 * Binds Profile items to ProfileCardView cards. The lock icon shows only when the profile both has
 * a pin and requires it. The profile image is loaded with a placeholder, and the card's text is
 * set to the profile name.
 */
package app.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import app.binding.EmojiRowBinding;
import app.fragments.ImageLoaderHelper;
import app.tv.cards.ProfileCardView;

import coil.ImageLoader;
import coil.request.ImageRequest;

import eu.obvano.data.model.Profile;

import mg.izytv.izytv.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import app.fragments.ImageLoaderHelper;

public final class ProfilePresenter2 extends Presenter {


    /**
     * A null holder or item fails the instanceof check, so nothing is bound.
     */
    public void onBindViewHolder(@Nullable ViewHolder viewHolder, @Nullable Object item) {
        if (viewHolder instanceof ProfileViewHolder && item instanceof Profile) {
            EmojiRowBinding view = ((ProfileViewHolder) viewHolder).getView().getBinding();
            ImageView imageViewPinLock = view.leftIcon;
            Intrinsics.checkNotNullExpressionValue(imageViewPinLock, "imageViewPinLock");
            Profile profile = (Profile) item;
            // Both conditions must hold. A pin that is not required stays hidden, and a required
            // flag with a null pin also stays hidden.
            imageViewPinLock.setVisibility(profile.getPin() != null && profile.isPinRequired() ? View.VISIBLE : View.GONE);

            ImageView imageViewProfileImage = view.rightIcon;
            Intrinsics.checkNotNullExpressionValue(imageViewProfileImage, "imageViewProfileImage");
            String profileImageUrl = profile.getImage();

            final ImageLoader imageLoader = ImageLoaderHelper.imageLoaderFor(imageViewProfileImage, "fun ImageView.load(\n    …ri, imageLoader, builder)");
            final Context context = imageViewProfileImage.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // Unlike the other presenters here, this one builds and enqueues the request itself.
            // It sets the target and a placeholder, so the placeholder drawable shows until the
            // image arrives.
            ImageRequest.Builder builder = new ImageRequest.Builder(context);
            builder.data(profileImageUrl);
            builder.target(imageViewProfileImage);
            builder.placeholder(R.drawable.profile_image_placeholder);
            ImageRequest request = builder.build();
            imageLoader.enqueue(request);


            view.messageText.setText(profile.getName());
        }
    }


    @NotNull
    public ViewHolder onCreateViewHolder(@Nullable ViewGroup parent) {
        // The parent is declared nullable, but a null parent throws NullPointerException here.
        Intrinsics.checkNotNull(parent);
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent!!.context");
        ProfileCardView view = new ProfileCardView(context);
        ProfileViewHolder viewHolder = new ProfileViewHolder(view);
        return viewHolder;
    }

    /**
     * Nothing is held per item, so unbind does no work.
     */
    public void onUnbindViewHolder(@Nullable ViewHolder viewHolder) {
    }


    public static final class ProfileViewHolder extends ViewHolder {

        public final ProfileCardView view;

        public ProfileViewHolder(@NotNull ProfileCardView view) {
            super(view);
            this.view = view;
        }

        @NotNull
        public final ProfileCardView getView() {
            return this.view;
        }
    }
}
