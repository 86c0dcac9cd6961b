/*
 * Holds a FrameLayout root that contains a nested IndexedImageBinding and a separate ImageView.
 * The nested binding's image is reached through indexedImage, not through imageView.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IndexedImageOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IndexedImageBinding indexedImage;

  @NonNull
  public final ImageView imageView;

  public IndexedImageOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull IndexedImageBinding indexedImage, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.indexedImage = indexedImage;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
