/*
 * Binds an inflated search layout whose root is a BrowseFrameLayout. It finds a tinted progress
 * bar and two texts by id and exposes the root a second time as browseLayout. The field names
 * differ from the ids: titleText is the view with id textViewError and subtitleText is
 * textViewNoResults, so code that uses titleText is working on the error text.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import mg.izytv.izytv.R;
import android.widget.TextView;

import androidx.leanback.widget.BrowseFrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.obvano.tv.views.ProviderTintedProgressBar;

public final class BrowseProgressBinding implements ViewBinding {
  @NonNull
  private final BrowseFrameLayout rootView;

  @NonNull
  public final ProviderTintedProgressBar progressBar;

  @NonNull
  public final BrowseFrameLayout browseLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public BrowseProgressBinding(@NonNull BrowseFrameLayout rootView,
      @NonNull ProviderTintedProgressBar progressBar, @NonNull BrowseFrameLayout browseLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.browseLayout = browseLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  /** Binds an inflated fragment_search; throws naming the first required view that is missing. */
  @NonNull
  public static BrowseProgressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order progress bar, error text, no-results text, and the first null
    // breaks out. The resource name of that id goes into the NullPointerException message, so a
    // missing textViewNoResults is reported by that name even when the first two views were found.
    missingId: {
      id = R.id.progressBar;
      ProviderTintedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The browse layout is the layout's root itself.
      BrowseFrameLayout browseLayout = (BrowseFrameLayout) rootView;
      id = R.id.textViewError;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.textViewNoResults;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      return new BrowseProgressBinding((BrowseFrameLayout) rootView, progressBar, browseLayout, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
