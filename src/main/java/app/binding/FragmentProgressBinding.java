/*
 * Holds a FrameLayout root with a fragment container and a progress bar, all set from the
 * constructor, and getRoot returns the root. Callers can read the container either as the public
 * field or through getNavHostFragmentContainerView.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ProgressBar progressBar;

  public FragmentProgressBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ProgressBar progressBar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  // start slice: the multivendor screen's collectors name the container by its layout id
  @NonNull
  public FragmentContainerView getNavHostFragmentContainerView() {
    // Returns the same object as the public fragmentContainer field, so both access paths reach
    // one container.
    return fragmentContainer;
  }
}
