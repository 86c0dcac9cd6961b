/*
 * Builds a leanback TV channel card from its layout and looks up nine required child views in a
 * fixed order. If one is missing, it throws with the resource name of the first absent view. The
 * locked badge is wrapped in an IndexedImageBinding before the remaining lookups, and all the
 * views are then gathered into a DetailsPanelBinding. A fully built card is focusable, and its
 * binding is exposed through getBinding.
 */
package app.tv.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BaseCardView;
import androidx.viewbinding.ViewBindings;

import eu.obvano.tv.views.ProviderTintedProgressBar;

import app.binding.DetailsPanelBinding;
import app.binding.IndexedImageBinding;

import mg.izytv.izytv.R;

public final class TvChannelCardView extends BaseCardView {

    public final DetailsPanelBinding binding;

    public TvChannelCardView(final Context context) {
        super(context);

        final View view = LayoutInflater.from(context).inflate(R.layout.card_tv_channel, this, false);
        this.addView(view);
        // Set to the ID about to be looked up, so a failed lookup leaves that ID for the message
        // at the end.
        int missingId = R.id.badgeItemLocked;
        // Found as a plain View and cast to ImageView when wrapped, so the badge must be an
        // ImageView.
        View badgeItemLocked = ViewBindings.findChildViewById(view, R.id.badgeItemLocked);
        if (badgeItemLocked != null) {
            // The wrapper is built as soon as the badge is found, with 0 as its second argument.
            IndexedImageBinding lockedBadge = new IndexedImageBinding((ImageView) badgeItemLocked, 0);
            missingId = R.id.imageViewChannelLogo;
            ImageView channelLogoView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewChannelLogo);
            if (channelLogoView != null) {
                missingId = R.id.imageViewChannelPinProtected;
                // Must be an AppCompatImageView, or this cast throws.
                AppCompatImageView pinProtectedView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imageViewChannelPinProtected);
                if (pinProtectedView != null) {
                    missingId = R.id.imageViewRadio;
                    // Also cast to AppCompatImageView, like the pin-protected icon.
                    AppCompatImageView radioView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imageViewRadio);
                    if (radioView != null) {
                        missingId = R.id.progressBarEventProgress;
                        // The event progress bar must be a ProviderTintedProgressBar.
                        ProviderTintedProgressBar eventProgressBar = (ProviderTintedProgressBar) ViewBindings.findChildViewById(view,
                                R.id.progressBarEventProgress);
                        if (eventProgressBar != null) {
                            missingId = R.id.textViewChannelName;
                            TextView channelNameView = (TextView) ViewBindings.findChildViewById(view, R.id.textViewChannelName);
                            if (channelNameView != null) {
                                missingId = R.id.textViewChannelNumber;
                                // Channel number and channel name are separate text views.
                                TextView channelNumberView = (TextView) ViewBindings.findChildViewById(view, R.id.textViewChannelNumber);
                                if (channelNumberView != null) {
                                    missingId = R.id.textViewEventName;
                                    TextView eventNameView = (TextView) ViewBindings.findChildViewById(view, R.id.textViewEventName);
                                    if (eventNameView != null) {
                                        missingId = R.id.textViewNowPlaying;
                                        // The last required view; once it is found, no
                                        // missing-view error is possible.
                                        TextView nowPlayingView = (TextView) ViewBindings.findChildViewById(view, R.id.textViewNowPlaying);
                                        if (nowPlayingView != null) {
                                            // The layout root must be a ConstraintLayout. The
                                            // binding takes the wrapped badge in place of the raw
                                            // view.
                                            this.binding = new DetailsPanelBinding((ConstraintLayout) view, lockedBadge,
                                                    channelLogoView, pinProtectedView, radioView, eventProgressBar,
                                                    channelNameView, channelNumberView, eventNameView, nowPlayingView);
                                            // Making the card focusable lets it receive focus.
                                            this.setFocusable(true);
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
        // For example, a missing textViewEventName leaves missingId at R.id.textViewEventName, and
        // its resource name ends the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final DetailsPanelBinding getBinding() {
        return this.binding;
    }
}
