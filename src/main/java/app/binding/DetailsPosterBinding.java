/*
 * Groups a details poster layout under a LinearLayout root. It holds a nested IndexedImageBinding,
 * a logo image, poster and backdrop images, a divider view, a tinted progress bar, and title,
 * subtitle and description texts. The constructor only stores what it is given; nothing is looked
 * up here.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.obvano.tv.views.ProviderTintedProgressBar;

public final class DetailsPosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding; its ImageView is reached through indexedImage.getImageView() or
   * indexedImage.getRoot().
   */
  @NonNull
  public final IndexedImageBinding indexedImage;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final AppCompatImageView posterImage;

  @NonNull
  public final AppCompatImageView backdropImage;

  /**
   * Typed as a plain View, so callers get only View operations unless they cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ProviderTintedProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  public DetailsPosterBinding(@NonNull LinearLayout rootView,
      @NonNull IndexedImageBinding indexedImage, @NonNull ImageView logoView,
      @NonNull AppCompatImageView posterImage, @NonNull AppCompatImageView backdropImage,
      @NonNull FrameLayout mediaFrame, @NonNull View dividerView,
      @NonNull ProviderTintedProgressBar progressBar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.indexedImage = indexedImage;
    this.logoView = logoView;
    this.posterImage = posterImage;
    this.backdropImage = backdropImage;
    this.dividerView = dividerView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
