/*
 * Builds a focusable leanback card that binds a lock badge, logo, pin and radio icons, logo
 * container and dimmer, a progress bar and three text views. A dim level read from resources
 * drives updateFocusAlpha, which setSelected calls with the new state: an unselected card fades
 * three of the binding's views by that level and shows its divider view at it, while a selected
 * card shows those views fully and hides the divider. The constructor applies the unselected alpha
 * at the end, so a new card starts dimmed.
 */
package app.tv.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.binding.DetailsPosterBinding;
import app.binding.IndexedImageBinding;

import eu.obvano.tv.views.ProviderTintedProgressBar;

import androidx.viewbinding.ViewBindings;

import mg.izytv.izytv.R;

public final class ChannelCardView extends androidx.leanback.widget.BaseCardView {

    public final DetailsPosterBinding binding;

    /**
     * Used both as the divider's alpha when unselected and as the amount taken off the other
     * views' alpha.
     */
    public final float dimmedAlpha;

    public ChannelCardView(Context context) {
        super(context);

        // With base and parent base both 1, getFraction returns the resource value unscaled, so a
        // 30% fraction gives 0.3.
        dimmedAlpha = context.getResources()
                .getFraction(R.fraction.lb_view_dimmed_level, 1, 1);

        View root = LayoutInflater.from(context).inflate(R.layout.card_channel, this, false);
        addView(root);

        // i is updated before each lookup, so the exception at the end names the first view that
        // was not found.
        int i = R.id.badgeItemLocked;
        View badgeItemLocked = ViewBindings.findChildViewById(root, i);
        if (badgeItemLocked != null) {
            // The lock badge is cast to ImageView and wrapped with index 0 before the remaining
            // lookups run.
            IndexedImageBinding indexedImage = new IndexedImageBinding((ImageView) badgeItemLocked, 0);
            i = R.id.imageViewChannelLogo;
            ImageView imageViewChannelLogo = (ImageView) ViewBindings.findChildViewById(root, i);
            if (imageViewChannelLogo != null) {
                i = R.id.imageViewChannelPinProtected;
                AppCompatImageView imageViewChannelPinProtected = (AppCompatImageView) ViewBindings.findChildViewById(root, i);
                if (imageViewChannelPinProtected != null) {
                    i = R.id.imageViewRadio;
                    AppCompatImageView imageViewRadio = (AppCompatImageView) ViewBindings.findChildViewById(root, i);
                    if (imageViewRadio != null) {
                        i = R.id.logoContainer;
                        FrameLayout logoContainer = (FrameLayout) ViewBindings.findChildViewById(root, i);
                        if (logoContainer != null) {
                            i = R.id.logoDimmerView;
                            View logoDimmerView = ViewBindings.findChildViewById(root, i);
                            if (logoDimmerView != null) {
                                i = R.id.progressBarEventProgress;
                                ProviderTintedProgressBar progressBarEventProgress =
                                        (ProviderTintedProgressBar) ViewBindings.findChildViewById(root, i);
                                if (progressBarEventProgress != null) {
                                    i = R.id.textViewChannelName;
                                    TextView textViewChannelName = (TextView) ViewBindings.findChildViewById(root, i);
                                    if (textViewChannelName != null) {
                                        i = R.id.textViewChannelNumber;
                                        TextView textViewChannelNumber = (TextView) ViewBindings.findChildViewById(root, i);
                                        if (textViewChannelNumber != null) {
                                            i = R.id.textViewEventName;
                                            TextView textViewEventName = (TextView) ViewBindings.findChildViewById(root, i);
                                            if (textViewEventName != null) {
                                                binding = new DetailsPosterBinding(
                                                        (LinearLayout) root, indexedImage, imageViewChannelLogo,
                                                        imageViewChannelPinProtected, imageViewRadio, logoContainer,
                                                        logoDimmerView, progressBarEventProgress, textViewChannelName,
                                                        textViewChannelNumber, textViewEventName);

                                                setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent));
                                                setFocusable(true);
                                                setForeground(null);

                                                logoContainer.setClipToOutline(true);
                                                // Needs binding and dimmedAlpha, both set by this
                                                // point; it leaves the new card in its dimmed,
                                                // unselected look.
                                                updateFocusAlpha(false);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                + root.getResources().getResourceName(i));
    }

    public final DetailsPosterBinding getBinding() {
        return binding;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Passes the argument through, so the alpha follows the requested selection state.
        updateFocusAlpha(selected);
    }

    public final void updateFocusAlpha(boolean hasFocus) {
        DetailsPosterBinding b = binding;

        // Inverse of the lines below: the divider is hidden when selected and shown at the dim
        // level when not. With dimmedAlpha 0.3, unselected gives the divider 0.3 and the other
        // three views 0.7; selected gives 0 and 1.
        b.dividerView.setAlpha(hasFocus ? 0 : dimmedAlpha);

        b.indexedImage.getImageView().setAlpha(hasFocus ? 1 : 1 - dimmedAlpha);
        b.titleText.setAlpha(hasFocus ? 1 : 1 - dimmedAlpha);
        // Same rule as the two lines above, written with the condition negated.
        b.descriptionText.setAlpha(! hasFocus ? 1 - dimmedAlpha : 1);
    }
}
