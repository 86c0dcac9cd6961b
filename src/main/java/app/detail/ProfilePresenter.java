/*
 * Shows user profiles as avatar-and-name entries. onCreateViewHolder inflates the account header
 * layout and looks up the image and name views by id, throwing at once if either is not found. The
 * holder stores both views in a binding and clips the avatar to its outline. onBindViewHolder then
 * queues an asynchronous Coil load of the profile image into that avatar and sets the name text.
 */
package app.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.widget.TextView;
import androidx.leanback.widget.Presenter;

import app.binding.EmojiMessageBinding;
import app.fragments.ImageLoaderHelper;

import eu.obvano.data.model.Profile;

import mg.izytv.izytv.R;
import app.fragments.ImageLoaderHelper;

public final class ProfilePresenter extends Presenter {

    public static final class ProfileViewHolder extends Presenter.ViewHolder {
        public final EmojiMessageBinding binding;

        public ProfileViewHolder(EmojiMessageBinding emojiMessageBinding) {
            super(emojiMessageBinding.rootView);
            this.binding = emojiMessageBinding;
            // Clipping to the outline makes the avatar take the shape of its view outline. This is
            // done once per holder rather than on every bind.
            emojiMessageBinding.iconView.setClipToOutline(true);
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "item");
        if ((viewHolder instanceof ProfileViewHolder) && (obj instanceof Profile)) {
            EmojiMessageBinding emojiMessageBinding = ((ProfileViewHolder) viewHolder).binding;
            ImageView imageView = emojiMessageBinding.iconView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "imageViewProfileImage");
            Profile profile = (Profile) obj;
            // The image string goes to Coil unchanged, with no size suffix added and no check
            // beforehand.
            String image = profile.getImage();
            coil.ImageLoader imageLoaderFor = ImageLoaderHelper.imageLoaderFor(imageView, "fun ImageView.load(\n    \u2026ri, imageLoader, builder)");
            Context context = imageView.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
            coil.request.ImageRequest.Builder imageRequestBuilder = new coil.request.ImageRequest.Builder(context);
            imageRequestBuilder.data(image);
            imageRequestBuilder.target(imageView);
            imageRequestBuilder.placeholder(R.drawable.profile_image_placeholder);
            // enqueue is asynchronous, so the name below is set right away while the image shows
            // the placeholder until it loads.
            imageLoaderFor.enqueue(imageRequestBuilder.build());
            emojiMessageBinding.messageText.setText(profile.getName());
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The layout is inflated with no parent, so its root gets no parent layout params; the
        // root is then cast to LinearLayout.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_account, null, false);
        // missingId is updated before each lookup, so the exception names whichever view was not
        // found first.
        int missingId = R.id.imageViewProfileImage;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.imageViewProfileImage);
        if (imageView != null) {
            missingId = R.id.textViewName;
            TextView emojiTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.textViewName);
            if (emojiTextView != null) {
                return new ProfileViewHolder(new EmojiMessageBinding((LinearLayout) inflate, imageView, emojiTextView));
            }
        }
        // For example, if the image view exists but the name view does not, missingId holds
        // textViewName and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override // androidx.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
