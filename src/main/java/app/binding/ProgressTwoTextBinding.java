/*
 * Binds the home layout. Under its FrameLayout root it requires a tinted progress bar, the
 * textViewError text (kept as titleText) and the textViewNoData text (kept as subtitleText). A
 * missing view stops binding and throws a NullPointerException naming its id.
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

public final class ProgressTwoTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProviderTintedProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public ProgressTwoTextBinding(@NonNull FrameLayout rootView,
      @NonNull ProviderTintedProgressBar progressBar, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** Binds an inflated fragment_home; throws naming the first required view that is missing. */
  @NonNull
  public static ProgressTwoTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order progress bar, error, no-data. If the first two are present and
    // textViewNoData is absent, id still holds textViewNoData at the break, and that is the name
    // reported.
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
      id = R.id.textViewNoData;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      // The FrameLayout cast assumes the home layout's root type.
      return new ProgressTwoTextBinding((FrameLayout) rootView, progressBar, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
