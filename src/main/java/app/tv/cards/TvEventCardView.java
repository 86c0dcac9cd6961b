/*
 * Builds a leanback TV event card from its layout and looks up six required child views in order,
 * throwing with the resource name of the first absent one. Once all six are found, they go into an
 * EventCardBinding and the card becomes focusable. getBinding exposes that binding to whatever
 * code fills the card.
 */
package app.tv.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BaseCardView;
import androidx.viewbinding.ViewBindings;

import app.binding.EventCardBinding;

import mg.izytv.izytv.R;

public final class TvEventCardView extends BaseCardView {

    public final EventCardBinding binding;

    public TvEventCardView(final Context context) {
        super(context);

        final View view = LayoutInflater.from(context)
                .inflate(R.layout.card_tv_event, this, false);
        this.addView(view);
        // Advanced before each lookup, so a failed lookup leaves the missing view's ID here.
        int missingId = R.id.imageViewIsPlayable;
        ImageView isPlayableView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewIsPlayable);
        if (isPlayableView != null) {
            missingId = R.id.imageViewIsRecordable;
            ImageView isRecordableView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageViewIsRecordable);
            if (isRecordableView != null) {
                missingId = R.id.textViewEventName;
                TextView eventNameView = (TextView) ViewBindings.findChildViewById(view, R.id.textViewEventName);
                if (eventNameView != null) {
                    missingId = R.id.textViewEventTime;
                    TextView eventTimeView = (TextView) ViewBindings.findChildViewById(view, R.id.textViewEventTime);
                    if (eventTimeView != null) {
                        missingId = R.id.textViewNowPlaying;
                        TextView nowPlayingView = (TextView) ViewBindings.findChildViewById(view, R.id.textViewNowPlaying);
                        if (nowPlayingView != null) {
                            missingId = R.id.topRowContainer;
                            // The top-row container must be a LinearLayout, or this cast throws.
                            LinearLayout topRowContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.topRowContainer);
                            if (topRowContainer != null) {
                                // The layout root must be a ConstraintLayout, or this cast throws.
                                this.binding = new EventCardBinding((ConstraintLayout) view, isPlayableView,
                                        isRecordableView, eventNameView, eventTimeView, nowPlayingView, topRowContainer);
                                // Making the card focusable lets it receive focus.
                                this.setFocusable(true);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // For example, a missing topRowContainer leaves missingId at R.id.topRowContainer, and its
        // resource name ends the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final EventCardBinding getBinding() {
        return this.binding;
    }
}
