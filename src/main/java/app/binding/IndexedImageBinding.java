/*
 * Wraps one ImageView with an int index fixed at construction. getImageView and getRoot both
 * return that image, and getRoot does so for every index value.
 */
package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IndexedImageBinding implements ViewBinding {
  public final int index;

  @NonNull
  public final ImageView imageView;

  public IndexedImageBinding(@NonNull ImageView imageView, int index) {
    this.index = index;
    this.imageView = imageView;
  }

  @NonNull
  public ImageView getImageView() {
    return imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    switch (index) {
      case 0:
        return imageView;
      default:
        return imageView;
    }
  }
}
