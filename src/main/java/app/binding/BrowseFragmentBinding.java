/*
 * Exposes a BrowseFrameLayout root through getRoot and a public browseLayout field. It does no
 * lookup of its own, so whoever constructs it supplies every view.
 */
package app.binding;

import androidx.fragment.app.FragmentContainerView;
import androidx.leanback.widget.BrowseFrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BrowseFragmentBinding implements ViewBinding {
  @NonNull
  private final BrowseFrameLayout rootView;

  @NonNull
  public final BrowseFrameLayout browseLayout;

  public BrowseFragmentBinding(@NonNull BrowseFrameLayout rootView,
      @NonNull BrowseFrameLayout browseLayout,
      @NonNull FragmentContainerView backdropContainer,
      @NonNull FragmentContainerView browseContainer) {
    this.rootView = rootView;
    this.browseLayout = browseLayout;
  }

  @Override
  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }
}
