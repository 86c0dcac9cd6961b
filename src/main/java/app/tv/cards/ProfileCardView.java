/*
 * Builds a profile card from its layout, checks that four required child views exist in order, and
 * throws with the name of the first missing one. The constructor leaves the card transparent,
 * focusable, unclipped and in its unselected look. Each setSelected call passes through to
 * updateFocusState. That method shows or hides the container and raises the profile image to full
 * opacity and focused elevation, or dims and lowers it.
 */
package app.tv.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import android.widget.TextView;
import androidx.leanback.widget.BaseCardView;
import androidx.viewbinding.ViewBindings;

import app.binding.EmojiRowBinding;

import mg.izytv.izytv.R;

/**
 *      Card showing a profile.
 */
public final class ProfileCardView extends BaseCardView {
    /**
     * With base 1 the fraction comes back unscaled; a level of 0.3, for instance, gives unfocused
     * items an alpha of 0.7. These initializers run after super(context) and before the
     * constructor body, so the values are ready for updateFocusState.
     */
    public final float dimmedLevel = getResources().getFraction(R.fraction.lb_view_dimmed_level, 1, 1);
    /**
     * Elevation in pixels while not selected.
     */
    public final int elevation = getResources().getDimensionPixelSize(R.dimen.profile_elevation);
    /**
     * Elevation in pixels while selected.
     */
    public final int focusedElevation = getResources().getDimensionPixelSize(R.dimen.profile_elevation_focused);

    public final EmojiRowBinding binding;

    /**
     *      Initialize the binding and apply attributes to its views
     *
     * @param context   Android Context
     */
    public ProfileCardView(final Context context) {
        super(context);

        final View rootView = LayoutInflater
                .from(context)
                .inflate(R.layout.card_profile, this, false);
        addView(rootView);
        // Tracks the ID being looked up, so the exception names the first view that is absent.
        int missingId = R.id.contentContainer;
        LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.contentContainer);
        if (contentContainer != null) {
            missingId = R.id.imageViewPinLock;
            ImageView pinLockView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewPinLock);
            if (pinLockView != null) {
                missingId = R.id.imageViewProfileImage;
                ImageView profileImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewProfileImage);
                if (profileImageView != null) {
                    missingId = R.id.textViewProfileName;
                    TextView profileNameView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewProfileName);
                    if (profileNameView != null) {
                        // The layout root must be a LinearLayout, or this cast throws.
                        final EmojiRowBinding binding = new EmojiRowBinding((LinearLayout) rootView, contentContainer,
                                pinLockView, profileImageView, profileNameView);

                        // Clips the profile image to its outline.
                        profileImageView.setClipToOutline(true);
                        this.binding = binding;

                        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                        // Lets children draw beyond the card's bounds.
                        setClipChildren(false);
                        setFocusable(true);
                        setForeground(null);

                        // Applies the unselected look from the start, so a new card matches one
                        // after setSelected(false).
                        updateFocusState(false);
                        return;
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final EmojiRowBinding getBinding() {
        return binding;
    }

    @Override
    public void setSelected(final boolean selected) {
        super.setSelected(selected);
        // Called after super, so the look follows every selection change.
        updateFocusState(selected);
    }

    public final void updateFocusState(final boolean isFocused) {
        binding.container.setVisibility(isFocused ? View.VISIBLE : View.INVISIBLE);
        // Unselected alpha is 1 minus dimmedLevel, so a larger dimmed level dims more.
        binding.rightIcon.setAlpha(isFocused ? 1f : 1 - dimmedLevel);
        binding.rightIcon.setElevation(isFocused
                ? focusedElevation
                : elevation);
    }
}
