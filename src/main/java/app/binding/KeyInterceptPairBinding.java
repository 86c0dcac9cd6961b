package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.obvano.tv.views.KeyInterceptFrameLayout;

/**
 * Holds a key-intercept root, the left and right frames, a separate key-intercept layout and a
 * title text.
 */
public final class KeyInterceptPairBinding implements ViewBinding {
  @NonNull
  private final KeyInterceptFrameLayout rootView;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final KeyInterceptFrameLayout keyInterceptLayout;

  @NonNull
  public final TextView titleText;

  public KeyInterceptPairBinding(@NonNull KeyInterceptFrameLayout rootView,
      @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame,
      @NonNull KeyInterceptFrameLayout keyInterceptLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.keyInterceptLayout = keyInterceptLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public KeyInterceptFrameLayout getRoot() {
    return rootView;
  }
}
