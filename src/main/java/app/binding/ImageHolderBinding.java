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

  /** The same image as the root, under the name the program card presenter reads. */
  public final ImageView rootView;

  public ImageHolderBinding(@NonNull ImageView imageView) {
    this.imageView = imageView;
    this.rootView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return imageView;
  }
}
