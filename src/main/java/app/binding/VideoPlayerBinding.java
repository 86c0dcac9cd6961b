/*
 * Holds a video card's FrameLayout root with an AspectRatioFrameLayout, an inner frame, a
 * SurfaceView and a poster image, then publishes those four again under layout id names. cardArfl,
 * cardRoot, cardSurfaceView and imageViewPoster each hold the very object of their counterpart, so
 * either name reaches the same view.
 */
package app.binding;

import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout aspectRatioLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ImageView imageView;

  /** The same views under the layout's id names, as the home image card reads them. */
  public final AspectRatioFrameLayout cardArfl;
  public final FrameLayout cardRoot;
  public final SurfaceView cardSurfaceView;
  public final ImageView imageViewPoster;

  public VideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull AspectRatioFrameLayout aspectRatioLayout, @NonNull FrameLayout frameLayout,
      @NonNull SurfaceView surfaceView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.aspectRatioLayout = aspectRatioLayout;
    this.frameLayout = frameLayout;
    this.surfaceView = surfaceView;
    this.imageView = imageView;
    this.cardArfl = aspectRatioLayout;
    // cardRoot takes frameLayout, not rootView, so it matches getRoot only when the caller passed
    // one view for both.
    this.cardRoot = frameLayout;
    this.cardSurfaceView = surfaceView;
    this.imageViewPoster = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
