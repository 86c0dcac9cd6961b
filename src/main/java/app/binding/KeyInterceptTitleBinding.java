/*
 * Exposes a KeyInterceptFrameLayout root through getRoot, plus public keyInterceptLayout and
 * titleText fields, all stored from the constructor. No views are found by id here.
 */
package app.binding;

import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.obvano.tv.views.KeyInterceptFrameLayout;

public final class KeyInterceptTitleBinding implements ViewBinding {
  @NonNull
  private final KeyInterceptFrameLayout rootView;

  @NonNull
  public final KeyInterceptFrameLayout keyInterceptLayout;

  @NonNull
  public final TextView titleText;

  public KeyInterceptTitleBinding(@NonNull KeyInterceptFrameLayout rootView,
      @NonNull KeyInterceptFrameLayout keyInterceptLayout,
      @NonNull FragmentContainerView backdropContainer,
      @NonNull FragmentContainerView browseContainer, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.keyInterceptLayout = keyInterceptLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public KeyInterceptFrameLayout getRoot() {
    return rootView;
  }
}
