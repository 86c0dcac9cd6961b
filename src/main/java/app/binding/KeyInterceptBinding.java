/*
 * Binds the recording player layout, whose root is itself a KeyInterceptFrameLayout, so no child
 * lookups are needed.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.obvano.tv.views.KeyInterceptFrameLayout;

public final class KeyInterceptBinding implements ViewBinding {
  @NonNull
  private final KeyInterceptFrameLayout rootView;

  @NonNull
  public final KeyInterceptFrameLayout keyInterceptLayout;

  public KeyInterceptBinding(@NonNull KeyInterceptFrameLayout rootView,
      @NonNull KeyInterceptFrameLayout keyInterceptLayout) {
    this.rootView = rootView;
    this.keyInterceptLayout = keyInterceptLayout;
  }

  @Override
  @NonNull
  public KeyInterceptFrameLayout getRoot() {
    return rootView;
  }

  // recplayer: the recording player's layout (fragment_recording_player) has the intercepting
  // layout as its root.
  @NonNull
  public static KeyInterceptBinding bind(@NonNull android.view.View rootView) {
    // The cast throws ClassCastException if the root is some other view. The one view is then
    // passed as both rootView and keyInterceptLayout.
    KeyInterceptFrameLayout root = (KeyInterceptFrameLayout) rootView;
    return new KeyInterceptBinding(root, root);
  }
}
