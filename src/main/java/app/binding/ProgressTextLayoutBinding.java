/*
 * Binds the profile selection layout by finding, under a FrameLayout root, a tinted progress bar
 * and the textViewError text, which is published as titleText. getTextViewError returns that same
 * titleText, so the profile screen and other callers work on one view.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import mg.izytv.izytv.R;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.obvano.tv.views.ProviderTintedProgressBar;

public final class ProgressTextLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProviderTintedProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  public ProgressTextLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ProviderTintedProgressBar progressBar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** Binds an inflated fragment_profile_selection; throws naming the first required view that is missing. */
  @NonNull
  public static ProgressTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The progress bar is checked first, then the error text. The first null breaks out with id
    // still naming that view for the exception message.
    missingId: {
      id = R.id.progressBar;
      ProviderTintedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.textViewError;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      return new ProgressTextLayoutBinding((FrameLayout) rootView, progressBar, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // login: the profile screen's name for the error text.
  public TextView getTextViewError() {
    // This alias performs no lookup; it returns the field filled in by bind or the constructor.
    return titleText;
  }
}
