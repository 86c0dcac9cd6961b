package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a single image that serves as its own root.
 */
public final class ImageHolderBinding implements ViewBinding {
  @NonNull
  public final ImageView imageView;

  public ImageHolderBinding(@NonNull ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return imageView;
  }
}
