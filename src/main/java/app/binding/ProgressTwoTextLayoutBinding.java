/*
 * Binds the VOD layout by first finding a status panel inside it, then searching only inside that
 * panel for a tinted progress bar, an error text (titleText) and a no-data text (subtitleText).
 * The panel, not the inflated layout, is handed to the constructor as the root.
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

public final class ProgressTwoTextLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProviderTintedProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public ProgressTwoTextLayoutBinding(@NonNull FrameLayout rootView,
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

  /**
   * Binds an inflated fragment_vods; throws naming the first required view that is missing. The
   * binding's root is the status panel, so hiding it leaves the rows beside it visible.
   */
  @NonNull
  public static ProgressTwoTextLayoutBinding bind(@NonNull View layoutRoot) {
    int id;
    // Declared before the block so the first lookup can assign it; the later lookups use it as
    // their search root.
    View rootView = null;
    missingId: {
      id = R.id.statusPanel;
      rootView = ViewBindings.findChildViewById(layoutRoot, id);
      if (rootView == null) {
        break missingId;
      }
      id = R.id.progressBar;
      // Because the search starts from the panel, a view with the progressBar id elsewhere in the
      // layout, outside the panel, is not found here.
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
      // The panel is cast to FrameLayout, so the statusPanel view must be one.
      return new ProgressTwoTextLayoutBinding((FrameLayout) rootView, progressBar, titleText, subtitleText);
    }
    // Resource names are resolved through layoutRoot, which the caller supplies, whereas rootView
    // is still null when the panel itself was missing.
    String missingId = layoutRoot.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
