package app.binding;

import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.obvano.tv.views.ProviderTintedProgressBar;

/**
 * Holds the player views and three nested bindings. Two of the nested bindings are
 * IndexedImageBinding instances, and all are stored as given. The rest are the aspect-ratio frame,
 * inner frame, surface, image, progress bar and title.
 */
public final class PlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IndexedImageBinding indexedImage;

  @NonNull
  public final ImageHolderBinding imageHolder;

  @NonNull
  public final ViewHolderBinding viewHolder;

  @NonNull
  public final IndexedImageBinding secondIndexedImage;

  @NonNull
  public final AspectRatioFrameLayout aspectRatioLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProviderTintedProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  public PlayerBinding(@NonNull FrameLayout rootView, @NonNull IndexedImageBinding indexedImage,
      @NonNull ImageHolderBinding imageHolder, @NonNull ViewHolderBinding viewHolder,
      @NonNull IndexedImageBinding secondIndexedImage,
      @NonNull AspectRatioFrameLayout aspectRatioLayout, @NonNull FrameLayout frameLayout,
      @NonNull SurfaceView surfaceView, @NonNull ImageView imageView,
      @NonNull ProviderTintedProgressBar progressBar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.indexedImage = indexedImage;
    this.imageHolder = imageHolder;
    this.viewHolder = viewHolder;
    this.secondIndexedImage = secondIndexedImage;
    this.aspectRatioLayout = aspectRatioLayout;
    this.frameLayout = frameLayout;
    this.surfaceView = surfaceView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  /**
   * Returns the outer frame. Each nested binding keeps its own root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
