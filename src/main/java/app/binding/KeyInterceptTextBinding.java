/*
 * Holds a KeyInterceptFrameLayout root, a keyInterceptLayout field and title and subtitle texts,
 * all supplied by the constructor. getRoot returns the private root, and nothing here performs a
 * lookup.
 */
package app.binding;

import android.widget.TextView;

import eu.obvano.tv.views.KeyInterceptFrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class KeyInterceptTextBinding implements ViewBinding {
  @NonNull
  private final KeyInterceptFrameLayout rootView;

  @NonNull
  public final KeyInterceptFrameLayout keyInterceptLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public KeyInterceptTextBinding(@NonNull KeyInterceptFrameLayout rootView,
      @NonNull KeyInterceptFrameLayout keyInterceptLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.keyInterceptLayout = keyInterceptLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public KeyInterceptFrameLayout getRoot() {
    return rootView;
  }
}
