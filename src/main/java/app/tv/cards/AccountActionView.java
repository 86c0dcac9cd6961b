/*
 * Builds a focusable leanback card showing an icon with a label, binding the two child views and
 * caching the colors, tints and elevation it switches between. Selection drives the look:
 * setSelected passes the selection state to updateFocusStyle, which recolors the icon's
 * background, raises it, swaps the icon tint and shows or hides the label. The constructor applies
 * the unselected style once, so a new card starts unselected.
 */
package app.tv.cards;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.LinearImageTextBinding;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import androidx.viewbinding.ViewBindings;

import mg.izytv.izytv.R;

public final class AccountActionView extends androidx.leanback.widget.BaseCardView {

  public final LinearImageTextBinding binding;

  /**
   * Resolved once in the constructor, so each style switch only swaps cached values instead of
   * reading resources again.
   */
  public final int unfocusedBackgroundColor;
  public final int focusedBackgroundColor;
  public final float focusedElevation;

  public final ColorStateList unfocusedIconTint;
  public final ColorStateList focusedIconTint;

  public AccountActionView(Context context) {
    super(context);
    View root = LayoutInflater.from(context).inflate(R.layout.card_account_action, this, false);
    addView(root);

    // i is set before each lookup, so when a lookup returns null the exception below names that
    // exact view.
    int i = R.id.imageViewIcon;
    ImageView imageViewIcon = (ImageView) ViewBindings.findChildViewById(root, i);
    if (imageViewIcon != null) {
      i = R.id.textViewLabel;
      TextView textViewLabel = (TextView) ViewBindings.findChildViewById(root, i);
      if (textViewLabel != null) {
        binding = new LinearImageTextBinding((LinearLayout) root, imageViewIcon, textViewLabel);

        unfocusedBackgroundColor =
            androidx.core.content.ContextCompat.getColor(context, R.color.main_header_card_focused_background);
        focusedBackgroundColor = androidx.core.content.ContextCompat.getColor(context, R.color.lb_tv_white);
        // Read as a whole pixel size, then stored as a float for setElevation.
        focusedElevation =
            getResources().getDimensionPixelSize(R.dimen.profile_elevation_focused);

        unfocusedIconTint =
            ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.lb_tv_white));
        focusedIconTint =
            ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.background));

        setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent));
        setClipChildren(false);
        setFocusable(true);
        setForeground(null);

        imageViewIcon.setClipToOutline(true);

        // Runs last because it reads every field set above; the new card starts with a flat icon
        // and an invisible label.
        updateFocusStyle(false);
        return;
      }
    }
    throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(i)));
  }

  public final LinearImageTextBinding getBinding() {
    return binding;
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    // Reads isSelected() after the super call rather than the argument, so the style follows the
    // state the view actually holds.
    updateFocusStyle(isSelected());
  }

  public final void updateFocusStyle(boolean hasFocus) {
    LinearImageTextBinding b = binding;
    int bgColor = hasFocus ? focusedBackgroundColor : unfocusedBackgroundColor;
    // The background shape is filled with the colour (SRC_IN keeps its outline).
    b.imageView.getBackground().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(bgColor, BlendModeCompat.SRC_IN));
    // Elevation drops to 0 when unselected, so only the selected card's icon is raised.
    b.imageView.setElevation(hasFocus ? focusedElevation : 0);
    b.imageView.setImageTintList(hasFocus ? focusedIconTint : unfocusedIconTint);
    // INVISIBLE rather than GONE keeps the label's space, so the layout does not reflow when
    // selection changes.
    b.titleText.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
  }
}
