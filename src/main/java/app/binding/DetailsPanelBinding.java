/*
 * Groups the views of a details panel under a ConstraintLayout root. These are a nested
 * IndexedImageBinding, a plain image, poster and backdrop AppCompatImageViews, a tinted progress
 * bar, and title, subtitle, description and footer texts. No lookup is performed: every view comes
 * in through the constructor and is stored in a final field, so the set of views is fixed for the
 * binding's lifetime.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.obvano.tv.views.ProviderTintedProgressBar;

public final class DetailsPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding rather than a view; its own getRoot gives the ImageView it wraps.
   */
  @NonNull
  public final IndexedImageBinding indexedImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatImageView posterImage;

  @NonNull
  public final AppCompatImageView backdropImage;

  @NonNull
  public final ProviderTintedProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView footerText;

  public DetailsPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndexedImageBinding indexedImage, @NonNull ImageView imageView,
      @NonNull AppCompatImageView posterImage, @NonNull AppCompatImageView backdropImage,
      @NonNull ProviderTintedProgressBar progressBar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView descriptionText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.indexedImage = indexedImage;
    this.imageView = imageView;
    this.posterImage = posterImage;
    this.backdropImage = backdropImage;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
