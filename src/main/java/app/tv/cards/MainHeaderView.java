/*
 * Builds a leanback header card from its layout and looks up six required child views in order,
 * throwing with the resource name of the first one absent. After the lookups succeed, it starts
 * transparent and focusable. It tints the selection indicator with the current provider's color,
 * if one is set, and installs a HeaderFocusListener that swaps the background on focus.
 * setExpanded shows or hides the icon and spacer together.
 */
package app.tv.cards;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;
import androidx.viewbinding.ViewBindings;

import eu.obvano.data.model.Provider;

import mg.izytv.izytv.R;

import app.tvui.AppShared;
import app.binding.MainHeaderBinding;
import kotlin.jvm.internal.Intrinsics;
import app.util.Utils;

public final class MainHeaderView extends BaseCardView {
    public final MainHeaderBinding binding;

    public MainHeaderView(final Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.card_main_header, this, false);
        this.addView(root);
        // Advanced before each lookup, so a failed lookup leaves the missing view's ID here for
        // the message.
        int missingId = R.id.imageViewHasNewData;
        ImageView hasNewDataView = (ImageView) ViewBindings.findChildViewById(root, R.id.imageViewHasNewData);
        if (hasNewDataView != null) {
            missingId = R.id.imageViewHasOldData;
            ImageView hasOldDataView = (ImageView) ViewBindings.findChildViewById(root, R.id.imageViewHasOldData);
            if (hasOldDataView != null) {
                missingId = R.id.imageViewIcon;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(root, R.id.imageViewIcon);
                if (iconView != null) {
                    missingId = R.id.spacer;
                    Space spacer = (Space) ViewBindings.findChildViewById(root, R.id.spacer);
                    if (spacer != null) {
                        missingId = R.id.textViewTitle;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(root, R.id.textViewTitle);
                        if (titleView != null) {
                            missingId = R.id.viewSelectionIndicator;
                            View selectionIndicator = ViewBindings.findChildViewById(root, R.id.viewSelectionIndicator);
                            if (selectionIndicator != null) {
                                // The layout root must be a LinearLayout, or this cast throws.
                                this.binding = new MainHeaderBinding((LinearLayout) root, hasNewDataView, hasOldDataView,
                                        iconView, spacer, titleView, selectionIndicator);
                                // Transparent matches the unfocused state that HeaderFocusListener
                                // restores.
                                this.setBackgroundResource(android.R.color.transparent);
                                this.setFocusable(true);
                                // The color stays null when there is no provider or it has no
                                // color, and then the indicator keeps the tint from its layout.
                                Integer color = null;
                                this.setForeground(null);
                                AppShared shared = AppShared.shared;
                                // AppShared.shared must be set before any header is built. The
                                // helper always throws, so the throw null after it is never
                                // reached.
                                if (shared == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("shared");
                                    throw null;
                                }
                                // The provider is read once, at construction, so a later provider
                                // change does not retint existing headers.
                                Provider provider = shared.provider.getValue();
                                if (provider != null) {
                                    color = provider.getColor();
                                }
                                if (color != null) {
                                    selectionIndicator.setBackgroundTintList(ColorStateList.valueOf(color));
                                }
                                // The listener keeps a reference to this header and drives its
                                // background on every focus change.
                                this.setOnFocusChangeListener(new HeaderFocusListener(this));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // For example, a missing spacer leaves missingId at R.id.spacer, and its resource name
        // ends the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final MainHeaderBinding getBinding() {
        return this.binding;
    }

     public final void setExpanded(boolean state) {
        // INVISIBLE keeps the icon and spacer in the layout, so collapsing hides them without
        // giving up their space.
        int visibility = state ? View.VISIBLE : View.INVISIBLE;
        this.binding.imageViewIcon.setVisibility(visibility);
        this.binding.spacer.setVisibility(visibility);

     }
}
