/*
 * Holds the main screen's FrameLayout root with a fragment container, a NotificationView and a
 * tinted progress bar, all passed in through the constructor. getRoot returns the private root,
 * and the container can also be read through getNavHostFragmentContainerView.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.obvano.tv.views.NotificationView;
import eu.obvano.tv.views.ProviderTintedProgressBar;

public final class NotificationFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final NotificationView notificationView;

  @NonNull
  public final ProviderTintedProgressBar progressBar;

  public NotificationFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull NotificationView notificationView, @NonNull ProviderTintedProgressBar progressBar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.notificationView = notificationView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  // start slice: MainActivity's callers name the container by its layout id
  @NonNull
  public FragmentContainerView getNavHostFragmentContainerView() {
    // Returns the same object as the public fragmentContainer field, so either name reaches one
    // container.
    return fragmentContainer;
  }
}
