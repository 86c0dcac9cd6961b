/*
 * Binds the video player layout by treating its KeyInterceptFrameLayout root as the whole binding.
 * No child lookup happens, so bind cannot fail on a missing id.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.obvano.tv.views.KeyInterceptFrameLayout;

public final class KeyInterceptOnlyBinding implements ViewBinding {
  @NonNull
  private final KeyInterceptFrameLayout rootView;

  @NonNull
  public final KeyInterceptFrameLayout keyInterceptLayout;

  public KeyInterceptOnlyBinding(@NonNull KeyInterceptFrameLayout rootView,
      @NonNull KeyInterceptFrameLayout keyInterceptLayout) {
    this.rootView = rootView;
    this.keyInterceptLayout = keyInterceptLayout;
  }

  @Override
  @NonNull
  public KeyInterceptFrameLayout getRoot() {
    return rootView;
  }

  // vodplayer:
  /** Binds the player screen's layout, whose KeyInterceptFrameLayout root is also its key-intercept layout. */
  @NonNull
  public static KeyInterceptOnlyBinding bind(@NonNull android.view.View view) {
    // The cast fails with ClassCastException for any other root type. The same view then becomes
    // both rootView and keyInterceptLayout.
    KeyInterceptFrameLayout root = (KeyInterceptFrameLayout) view;
    return new KeyInterceptOnlyBinding(root, root);
  }
}
