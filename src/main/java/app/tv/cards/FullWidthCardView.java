/*
 * Builds a full-width home card from its layout and looks up each required child view in a fixed
 * order; if any is absent, it throws with that view's resource name. The card keeps a flag saying
 * whether focus sits anywhere inside it. When the flag changes, the selected listener, cast to
 * CardHolder, either schedules its preview holder's selection runnable one second later or
 * releases that holder. Key events restart an optional five-second timer that fades out the info
 * panel, and while the panel is not fully opaque, a key only fades it back in. focusSearch and
 * requestChildFocus post a focus re-check so the flag is read once the focus move has settled.
 */
package app.tv.cards;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import app.binding.FullWidthCardBinding;
import app.tasks.CardHolder;
import presenters.HomeCardModelFullWidthPresenterWithPreview.PreviewViewHolder;
import app.util.Utils;

import eu.obvano.tv.views.MuteButton;
import eu.obvano.tv.views.PlayButton;
import eu.obvano.tv.views.ReminderButton;

import mg.izytv.izytv.R;
import app.util.Utils;

public final class FullWidthCardView extends FrameLayout {
    /**
     * Always 0; it is assigned in the static initializer at the end of the class.
     */
    public static final int DEFAULT_FLAG;

    /**
     * Holds the inflated root and every required child; it is assigned once, at the end of a
     * successful constructor run.
     */
    public final FullWidthCardBinding binding;
    /**
     * When true, each key event schedules the info panel to fade out five seconds later.
     */
    public boolean autoHideInfo;
    /**
     * Must be a CardHolder whose viewHolder is a PreviewViewHolder and whose cardView is a
     * FullWidthCardView, because setHasChildFocus casts it to those types on the first focus
     * change.
     */
    public SelectedListener selectedListener;
    /**
     * The last focus state that was reported; setHasChildFocus compares against it, so repeated
     * identical states notify nothing.
     */
    public boolean hasChildFocus;

    /**
     * Kept as fields so that removeCallbacks can cancel exactly these instances; both only animate
     * alpha, so the panel keeps its place in the layout.
     */
    public final Runnable hideInfoRunnable = () -> getBinding().containerInfo.animate().alpha(0.0f);
    public final Runnable showInfoRunnable = () -> getBinding().containerInfo.animate().alpha(1.0f);

    /**
     * Declares no methods; the listener's data is reached by casting it to CardHolder.
     */
    public interface SelectedListener {
    }

    public FullWidthCardView(final Context context) {
        super(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.card_home_full_width, this, false);
        this.addView(view);
        // Holds the ID of the view being looked up, so a failed lookup leaves the first absent
        // view's ID here for the message at the end.
        int missingId = R.id.actionButtonsContainer;
        LinearLayout actionButtonsContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.actionButtonsContainer);
        if (actionButtonsContainer != null) {
            missingId = R.id.button_mute;
            MuteButton buttonMute = (MuteButton) ViewBindings.findChildViewById(view, R.id.button_mute);
            if (buttonMute != null) {
                missingId = R.id.button_play;
                PlayButton buttonPlay = (PlayButton) ViewBindings.findChildViewById(view, R.id.button_play);
                if (buttonPlay != null) {
                    missingId = R.id.button_reminder;
                    ReminderButton buttonReminder = (ReminderButton) ViewBindings.findChildViewById(view, R.id.button_reminder);
                    if (buttonReminder != null) {
                        missingId = R.id.button_show_info;
                        AppCompatButton buttonShowInfo = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.button_show_info);
                        if (buttonShowInfo != null) {
                            missingId = R.id.card_arfl;
                            AspectRatioFrameLayout cardArfl = (AspectRatioFrameLayout) ViewBindings.findChildViewById(view, R.id.card_arfl);
                            if (cardArfl != null) {
                                missingId = R.id.card_surface_view;
                                SurfaceView cardSurfaceView = (SurfaceView) ViewBindings.findChildViewById(view, R.id.card_surface_view);
                                if (cardSurfaceView != null) {
                                    missingId = R.id.container_info;
                                    LinearLayout containerInfo = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_info);
                                    if (containerInfo != null) {
                                        missingId = R.id.image_view_poster;
                                        ImageView imageViewPoster = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_poster);
                                        if (imageViewPoster != null) {
                                            missingId = R.id.text_view_description;
                                            TextView textViewDescription = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_description);
                                            if (textViewDescription != null) {
                                                missingId = R.id.text_view_title;
                                                TextView textViewTitle = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_title);
                                                if (textViewTitle != null) {
                                                    // The layout root must be a ConstraintLayout, or
                                                    // this cast throws.
                                                    final FullWidthCardBinding binding = new FullWidthCardBinding((ConstraintLayout) view,
                                                            actionButtonsContainer, buttonMute, buttonPlay, buttonReminder,
                                                            buttonShowInfo, cardArfl, cardSurfaceView, containerInfo,
                                                            imageViewPoster, textViewDescription, textViewTitle);
                                                    // The preview surface and the mute button start
                                                    // hidden.
                                                    cardSurfaceView.setVisibility(View.GONE);
                                                    buttonMute.setVisibility(View.GONE);
                                                    this.binding = binding;
                                                    // Returning here skips the throw; execution only
                                                    // falls through when some lookup returned null.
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
        // For example, if button_play is absent, missingId still holds R.id.button_play, and the
        // message ends with that ID's full resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Posted by focusSearch; it checks whether anything under the root holds focus once the
     * pending focus change has been applied.
     */
    public static void syncFocusOnPost(final FullWidthCardView cardView) {
        Utils.checkNotNullParameter(cardView, "this$0");
        cardView.setHasChildFocus(cardView.binding.root.findFocus() != null);
    }

    /**
     * Posted by requestChildFocus; it does the same check as syncFocusOnPost.
     */
    public static void syncFocusOnRequest(final FullWidthCardView cardView) {
        Utils.checkNotNullParameter(cardView, "this$0");
        cardView.setHasChildFocus(cardView.binding.root.findFocus() != null);
    }

    /**
     * Example: focus enters, so true differs from false; any pending selection is cancelled and a
     * new one is posted for 1000 ms later. If focus leaves after 600 ms, the pending one is
     * cancelled and release() runs, so that selection never fires.
     */
    private void setHasChildFocus(final boolean b) {
        if (this.hasChildFocus != b) {
            this.hasChildFocus = b;
            final SelectedListener selectedListener = this.selectedListener;
            if (selectedListener != null) {
                final PreviewViewHolder viewHolder = (PreviewViewHolder) ((CardHolder) selectedListener).viewHolder;
                final FullWidthCardView view = (FullWidthCardView) ((CardHolder) selectedListener).cardView;
                Utils.checkNotNullParameter(view, "$cardView");
                Utils.checkNotNullParameter(viewHolder, "this$0");
                // Cancelling first keeps at most one selection runnable pending, whichever way the
                // flag flipped.
                view.removeCallbacks(viewHolder.selectionRunnable);
                if (b) {
                    view.postDelayed(viewHolder.selectionRunnable, 1000L);
                }
                else {
                    viewHolder.release();
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // Clearing both pending runnables lets only the latest key event's schedule stand.
        this.removeCallbacks(this.hideInfoRunnable);
        this.removeCallbacks(this.showInfoRunnable);
        if (this.autoHideInfo) {
            // Keys at 0 s and 3 s leave a single hide, which fires at 8 s.
            this.postDelayed(this.hideInfoRunnable, 5000L);
        }
        // a key press while the info is hidden only brings the info back
        if (this.binding.containerInfo.getAlpha() < 1.0f) {
            // Any alpha below 1 counts, including a panel caught mid-fade. Returning true keeps
            // the key from reaching the focused child.
            this.post(this.showInfoRunnable);
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public View focusSearch(View focusSearch, final int n) {
        // Posted so the check runs after this search and the focus change it leads to.
        this.post(() -> syncFocusOnPost(this));
        focusSearch = super.focusSearch(focusSearch, n);
        // A null result, for example when no view lies in that direction, is returned as is so
        // focus stays where it is.
        if (focusSearch != null) {
            // Checks that the non-null result is not null, using the given expression as the
            // label.
            Utils.checkNotNullExpressionValue(focusSearch, "super.focusSearch(focused, direction)");
        }
        return focusSearch;
    }

    public final boolean getAutoHideInfo() {
        return this.autoHideInfo;
    }

    public final FullWidthCardBinding getBinding() {
        return this.binding;
    }

    @Override
    public void requestChildFocus(final View view, final View view2) {
        super.requestChildFocus(view, view2);
        // Posted after super so the new child already holds focus when the check runs.
        this.post(() -> syncFocusOnRequest(this));
    }

    /**
     * Only affects later key events; a hide that is already pending still fires.
     */
    public final void setAutoHideInfo(final boolean autoHideInfo) {
        this.autoHideInfo = autoHideInfo;
    }

    public final void setSelectedListener(final SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
