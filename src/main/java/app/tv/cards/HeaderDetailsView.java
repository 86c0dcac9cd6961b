/*
 * Builds a details header: it inflates its layout, binds the action buttons and their container, a
 * video frame and surface, poster, logo and rating images, a progress bar and the text fields,
 * then hides the surface and clips the poster container. It also tracks whether focus sits among
 * the inflated root's children and reports each change of that flag to one FocusListener.
 * requestChildFocus sets the flag when focus arrives inside, and focusSearch recomputes it from
 * the view a search returns. setHasChildFocus is the only place the flag changes and the listener
 * is called.
 */
package app.tv.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import app.binding.ActionsBinding;

import eu.obvano.tv.views.BuyButton;
import eu.obvano.tv.views.MyListButton;
import eu.obvano.tv.views.OpenCategoryButton;
import eu.obvano.tv.views.PlayButton;
import eu.obvano.tv.views.PlayFromBeginningButton;
import eu.obvano.tv.views.ProviderTintedProgressBar;
import eu.obvano.tv.views.RecordButton;
import eu.obvano.tv.views.RememberFocusLinearLayout;

import androidx.viewbinding.ViewBindings;

import mg.izytv.izytv.R;

public final class HeaderDetailsView extends FrameLayout {

    /**
     * Receives this view and the new flag value, and is called only when the value actually
     * changes.
     */
    public interface FocusListener {
        void onChildFocusChanged(HeaderDetailsView view, boolean hasFocus);
    }

    /**
     * Final and assigned only once the whole lookup chain succeeds; otherwise the constructor
     * throws.
     */
    public final ActionsBinding binding;

    /**
     * Holds at most one listener; setSelectedListener replaces it, and while it is null changes
     * are tracked but reported to no one.
     */
    public FocusListener listener;

    /**
     * Last value reported; it starts false, and setHasChildFocus compares against it to skip
     * repeats.
     */
    public boolean hasChildFocus;

    public HeaderDetailsView(Context context) {
        super(context);
        // Inflated without attaching, then added by hand, so the layout is the only child this
        // constructor adds to the FrameLayout.
        View root = LayoutInflater.from(context).inflate(R.layout.header_details, this, false);
        addView(root);

        // The lookups run in a fixed order and each sets i before searching, so the first missing
        // view stops the chain and its ID is the one reported. Every view in the chain is
        // required.
        int i = R.id.actionButtonsContainer;
        RememberFocusLinearLayout actionButtonsContainer = (RememberFocusLinearLayout) ViewBindings.findChildViewById(root, i);
        if (actionButtonsContainer != null) {
            i = R.id.buttonBuy;
            BuyButton buttonBuy = (BuyButton) ViewBindings.findChildViewById(root, i);
            if (buttonBuy != null) {
                i = R.id.buttonMyList;
                MyListButton buttonMyList = (MyListButton) ViewBindings.findChildViewById(root, i);
                if (buttonMyList != null) {
                    i = R.id.buttonOpenCategory;
                    OpenCategoryButton buttonOpenCategory = (OpenCategoryButton) ViewBindings.findChildViewById(root, i);
                    if (buttonOpenCategory != null) {
                        i = R.id.buttonPlay;
                        PlayButton buttonPlay = (PlayButton) ViewBindings.findChildViewById(root, i);
                        if (buttonPlay != null) {
                            i = R.id.buttonPlayFromBeginning;
                            PlayFromBeginningButton buttonPlayFromBeginning =
                                    (PlayFromBeginningButton) ViewBindings.findChildViewById(root, i);
                            if (buttonPlayFromBeginning != null) {
                                i = R.id.buttonRecord;
                                RecordButton buttonRecord = (RecordButton) ViewBindings.findChildViewById(root, i);
                                if (buttonRecord != null) {
                                    i = R.id.card_arfl;
                                    AspectRatioFrameLayout cardArfl = (AspectRatioFrameLayout) ViewBindings.findChildViewById(root, i);
                                    if (cardArfl != null) {
                                        i = R.id.card_surface_view;
                                        SurfaceView cardSurfaceView = (SurfaceView) ViewBindings.findChildViewById(root, i);
                                        if (cardSurfaceView != null) {
                                            i = R.id.imageViewChannelLogo;
                                            ImageView imageViewChannelLogo = (ImageView) ViewBindings.findChildViewById(root, i);
                                            if (imageViewChannelLogo != null) {
                                                i = R.id.imageViewImdb;
                                                ImageView imageViewImdb = (ImageView) ViewBindings.findChildViewById(root, i);
                                                if (imageViewImdb != null) {
                                                    i = R.id.imageViewPoster;
                                                    ImageView imageViewPoster = (ImageView) ViewBindings.findChildViewById(root, i);
                                                    if (imageViewPoster != null) {
                                                        i = R.id.imageViewRating;
                                                        ImageView imageViewRating = (ImageView) ViewBindings.findChildViewById(root, i);
                                                        if (imageViewRating != null) {
                                                            i = R.id.posterContainer;
                                                            FrameLayout posterContainer = (FrameLayout) ViewBindings.findChildViewById(root, i);
                                                            if (posterContainer != null) {
                                                                i = R.id.progressBarFollowProgress;
                                                                ProviderTintedProgressBar progressBarFollowProgress =
                                                                        (ProviderTintedProgressBar) ViewBindings.findChildViewById(root, i);
                                                                if (progressBarFollowProgress != null) {
                                                                    i = R.id.textViewDate;
                                                                    TextView textViewDate = (TextView) ViewBindings.findChildViewById(root, i);
                                                                    if (textViewDate != null) {
                                                                        i = R.id.textViewDescription;
                                                                        TextView textViewDescription = (TextView) ViewBindings.findChildViewById(root, i);
                                                                        if (textViewDescription != null) {
                                                                            i = R.id.textViewFollowLeft;
                                                                            TextView textViewFollowLeft = (TextView) ViewBindings.findChildViewById(root, i);
                                                                            if (textViewFollowLeft != null) {
                                                                                i = R.id.textViewImdb;
                                                                                TextView textViewImdb = (TextView) ViewBindings.findChildViewById(root, i);
                                                                                if (textViewImdb != null) {
                                                                                    i = R.id.textViewSubtitle;
                                                                                    TextView textViewSubtitle = (TextView) ViewBindings.findChildViewById(root, i);
                                                                                    if (textViewSubtitle != null) {
                                                                                        i = R.id.textViewTitle;
                                                                                        TextView textViewTitle = (TextView) ViewBindings.findChildViewById(root, i);
                                                                                        if (textViewTitle != null) {
                                                                                            // Reached only when all twenty-one lookups
                                                                                            // succeeded; the root is cast to LinearLayout, so
                                                                                            // the layout's root must be one.
                                                                                            binding = new ActionsBinding(
                                                                                                    (LinearLayout) root, actionButtonsContainer,
                                                                                                    buttonBuy, buttonMyList, buttonOpenCategory,
                                                                                                    buttonPlay, buttonPlayFromBeginning, buttonRecord,
                                                                                                    cardArfl, cardSurfaceView, imageViewChannelLogo,
                                                                                                    imageViewImdb, imageViewPoster, imageViewRating,
                                                                                                    posterContainer, progressBarFollowProgress,
                                                                                                    textViewDate, textViewDescription, textViewFollowLeft,
                                                                                                    textViewImdb, textViewSubtitle, textViewTitle);

                                                                                            // GONE takes the surface out of layout entirely, so
                                                                                            // the header measures and lays out without it.
                                                                                            cardSurfaceView.setVisibility(View.GONE);
                                                                                            // Clips the poster container's content to its
                                                                                            // outline, which by default follows its background
                                                                                            // shape.
                                                                                            posterContainer.setClipToOutline(true);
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
        }
        // getResourceName turns the ID in i into its resource name, so the message says which view
        // the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    public final ActionsBinding getBinding() {
        return binding;
    }

    /**
     * Only stores the listener; nothing is reported for the current flag, so the listener first
     * hears of the next change.
     */
    public final void setSelectedListener(FocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Called with the direct child that holds or contains the newly focused view; any focus
        // arriving inside sets the flag true.
        super.requestChildFocus(child, focused);
        setHasChildFocus(true);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Super passes the search up the parent chain, so next can be any view in the window, or
        // null if nothing is found.
        View next = super.focusSearch(focused, direction);
        // Only next itself is checked against the root's direct children: a view nested deeper,
        // one outside the header, or null each give -1 and set the flag false.
        setHasChildFocus(getBinding().root.indexOfChild(next) >= 0);
        // The found view is returned unchanged; updating the flag never alters where focus moves.
        return next;
    }

    private void setHasChildFocus(boolean hasFocus) {
        // Equal values return early, so repeated focus moves inside the header report true only
        // once.
        if (hasChildFocus != hasFocus) {
            // Set before the callback, so a listener reading hasChildFocus sees the new value.
            hasChildFocus = hasFocus;

            // A null listener is skipped; the flag still updates.
            if (listener != null) {
                listener.onChildFocusChanged(this, hasFocus);
            }
        }
    }

}
