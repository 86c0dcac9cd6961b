/*
 * Binds the notifications layout. Under a FrameLayout root it requires textViewError, kept as
 * titleText, and textViewNoNotifications, kept as subtitleText. Two accessors return those same
 * two objects under their layout names.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import mg.izytv.izytv.R;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TwoTextFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public TwoTextFrameBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** Binds an inflated fragment_notifications; throws naming the first required view that is missing. */
  @NonNull
  public static TwoTextFrameBinding bind(@NonNull View rootView) {
    int id;
    // The error text is looked up first. If it is absent, the message names textViewError and the
    // no-notifications text is never searched for.
    missingId: {
      id = R.id.textViewError;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.textViewNoNotifications;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      // Reached only when both lookups succeed; the root must be a FrameLayout or the cast throws.
      return new TwoTextFrameBinding((FrameLayout) rootView, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // ytdisp: the notifications screen's names for the two texts
  /** The error text (fragment_notifications' textViewError). */
  @NonNull
  public TextView getTextViewError() {
    return titleText;
  }

  /** The "no notifications" text (fragment_notifications' textViewNoNotifications). */
  @NonNull
  public TextView getTextViewNoNotifications() {
    return subtitleText;
  }
}
