/*
 * Builds a focusable leanback card that binds a logo, its container and dimmer view, and a name
 * text, then clips the logo container to its outline. The name is shown only while the card is
 * selected.
 */
package app.tv.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.ImageTextFrameBinding;

import androidx.viewbinding.ViewBindings;

import mg.izytv.izytv.R;

public final class AppCardView extends androidx.leanback.widget.BaseCardView {

  public final ImageTextFrameBinding binding;

  public AppCardView(Context context) {
    super(context);
    View root = LayoutInflater.from(context).inflate(R.layout.card_app, this, false);
    addView(root);

    // Each lookup sets i first, so a null result leaves i on the missing ID that the exception
    // reports.
    int i = R.id.imageViewAppLogo;
    ImageView imageViewAppLogo = (ImageView) ViewBindings.findChildViewById(root, i);
    if (imageViewAppLogo != null) {
      i = R.id.logoContainer;
      FrameLayout logoContainer = (FrameLayout) ViewBindings.findChildViewById(root, i);
      if (logoContainer != null) {
        i = R.id.logoDimmerView;
        View logoDimmerView = ViewBindings.findChildViewById(root, i);
        if (logoDimmerView != null) {
          i = R.id.textViewAppName;
          TextView textViewAppName = (TextView) ViewBindings.findChildViewById(root, i);
          if (textViewAppName != null) {
            binding = new ImageTextFrameBinding(
                (LinearLayout) root, imageViewAppLogo, logoContainer, logoDimmerView, textViewAppName);

            setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent));
            setFocusable(true);
            setForeground(null);

            logoContainer.setClipToOutline(true);
            // Starts hidden to match the unselected state; INVISIBLE keeps the text's layout
            // space.
            textViewAppName.setVisibility(View.INVISIBLE);
            return;
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(i)));
  }

  public final ImageTextFrameBinding getBinding() {
    return binding;
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    // Uses the argument directly: selected shows the name, unselected hides it without freeing its
    // space.
    binding.titleText.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
  }
}
