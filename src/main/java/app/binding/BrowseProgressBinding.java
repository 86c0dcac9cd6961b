package app.binding;

import android.widget.TextView;

import androidx.leanback.widget.BrowseFrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.obvano.tv.views.ProviderTintedProgressBar;

/**
 * Holds a BrowseFrameLayout root, a separate browse layout, a tinted progress bar and the title
 * and subtitle texts.
 */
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
}
