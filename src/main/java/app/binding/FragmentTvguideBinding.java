/*
 * Holds the TV guide screen's views, set once through the constructor and read through public
 * final fields. These are the grid, two loading indicators, and the error and no-channels texts.
 */
package app.binding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import eu.obvano.tv.views.EpgLoadingIndicatorView;
import eu.obvano.tv.views.KeyInterceptFrameLayout;
import eu.obvano.tv.views.ProviderTintedProgressBar;
import eu.obvano.tv.views.TvGuideRecyclerView;

/**
 * Holds the TV guide screen (fragment_tvguide): the guide grid, its loading indicators and the error and
 * no-channels texts. The root is also the key-intercepting layout.
 */
public final class FragmentTvguideBinding implements ViewBinding {
  @NonNull
  public final KeyInterceptFrameLayout root;

  @NonNull
  public final KeyInterceptFrameLayout keyInterceptLayout;

  /**
   * An EpgLoadingIndicatorView, a different view from progressBar below, so the screen can show
   * either one on its own.
   */
  @NonNull
  public final EpgLoadingIndicatorView loadingMoreIndicator;

  @NonNull
  public final ProviderTintedProgressBar progressBar;

  /**
   * Typed as TvGuideRecyclerView, so that class's own methods need no cast.
   */
  @NonNull
  public final TvGuideRecyclerView recyclerView;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textViewNoChannels;

  /**
   * Arguments follow field order. root and keyInterceptLayout share a type, as do the two
   * TextViews, so a swap within a pair compiles unnoticed.
   */
  public FragmentTvguideBinding(@NonNull KeyInterceptFrameLayout root, @NonNull KeyInterceptFrameLayout keyInterceptLayout, @NonNull EpgLoadingIndicatorView loadingMoreIndicator, @NonNull ProviderTintedProgressBar progressBar, @NonNull TvGuideRecyclerView recyclerView, @NonNull TextView textViewError, @NonNull TextView textViewNoChannels) {
    this.root = root;
    this.keyInterceptLayout = keyInterceptLayout;
    this.loadingMoreIndicator = loadingMoreIndicator;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textViewError = textViewError;
    this.textViewNoChannels = textViewNoChannels;
  }

  @Override
  @NonNull
  public KeyInterceptFrameLayout getRoot() {
    return root;
  }
}
