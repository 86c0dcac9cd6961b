/*
 * Groups the preview card's views under a FrameLayout root. These are two nested
 * IndexedImageBinding badges, an ImageHolderBinding, a ViewHolderBinding, an
 * AspectRatioFrameLayout, an inner frame, a SurfaceView, a poster image, a tinted progress bar and
 * a text. The constructor then publishes nine of these a second time under layout id names. Each
 * alias field holds the very object of its counterpart, so writes through either name reach the
 * same view.
 */
package app.binding;

import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.obvano.tv.views.ProviderTintedProgressBar;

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

  /** The same views under the layout's id names, as the preview card and its presenters read them. */
  public final FrameLayout cardRoot;
  public final ProviderTintedProgressBar progressBarFollowProgress;
  public final ImageView cardImage;
  public final ImageView imageViewPoster;
  public final TextView textViewUnavailable;
  public final AspectRatioFrameLayout videoAspectFrame;
  public final SurfaceView cardSurfaceView;
  /**
   * indexedImage is published as badgeItemLocked and secondIndexedImage as badgeYouTube. Swapping
   * the constructor's two IndexedImageBinding arguments therefore swaps which badge each name
   * reaches.
   */
  public final IndexedImageBinding badgeItemLocked;
  public final IndexedImageBinding badgeYouTube;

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
    // cardRoot takes frameLayout, not rootView, so it is the same view as getRoot only when the
    // caller passed one view for both.
    this.cardRoot = frameLayout;
    this.progressBarFollowProgress = progressBar;
    this.cardImage = imageView;
    this.imageViewPoster = imageView;
    // titleText doubles as textViewUnavailable, so text set through one name appears in the other.
    this.textViewUnavailable = titleText;
    this.videoAspectFrame = aspectRatioLayout;
    this.cardSurfaceView = surfaceView;
    this.badgeItemLocked = indexedImage;
    this.badgeYouTube = secondIndexedImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
