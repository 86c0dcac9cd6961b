/*
 * Builds a focusable, transparent leanback card that binds a lock badge and a channel logo image
 * from its inflated frame layout, with no selection styling of its own.
 */
package app.tv.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.binding.IndexedImageBinding;
import app.binding.IndexedImageOverlayBinding;

import androidx.viewbinding.ViewBindings;

import mg.izytv.izytv.R;

public final class HomeChannelCardView extends androidx.leanback.widget.BaseCardView {

    public final IndexedImageOverlayBinding binding;

    public HomeChannelCardView(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.card_home_channel, this, false);
        addView(root);

        // i follows the lookup in progress, so if either view is missing the exception reports
        // that ID.
        int i = R.id.badgeItemLocked;
        View badgeItemLocked = ViewBindings.findChildViewById(root, i);
        if (badgeItemLocked != null) {
            // The badge view is cast to ImageView and wrapped with index 0 before the logo is
            // looked up.
            IndexedImageBinding indexedImage = new IndexedImageBinding((ImageView) badgeItemLocked, 0);
            i = R.id.image_view_channel_logo;
            ImageView imageViewChannelLogo = (ImageView) ViewBindings.findChildViewById(root, i);
            if (imageViewChannelLogo != null) {
                // The root is cast to FrameLayout, so the layout's root must be a frame, not a
                // linear layout as in the other cards.
                binding = new IndexedImageOverlayBinding(
                        (FrameLayout) root, indexedImage, imageViewChannelLogo);

                setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent));
                setFocusable(true);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    public final IndexedImageOverlayBinding getBinding() {
        return binding;
    }
}
