/*
 * Holds a FrameLayout root with an image, a tinted progress bar, a ConstraintLayout and a title
 * text. The login QR screen reads three of these through getQrCodeImage, getCodeText and
 * getQrContent. Those return the same objects as imageView, titleText and constraintLayout, so
 * either name reaches one view.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.obvano.tv.views.ProviderTintedProgressBar;

public final class ConstraintProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProviderTintedProgressBar progressBar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView titleText;

  public ConstraintProgressBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout root, @NonNull ProviderTintedProgressBar progressBar,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.constraintLayout = constraintLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  // login: the QR screen's names for the views (code image, grouped code text, code panel).
  public ImageView getQrCodeImage() {
    return imageView;
  }

  /**
   * Returns titleText itself, so text written through either name shows in the same view.
   */
  public TextView getCodeText() {
    return titleText;
  }

  public ConstraintLayout getQrContent() {
    return constraintLayout;
  }
}
