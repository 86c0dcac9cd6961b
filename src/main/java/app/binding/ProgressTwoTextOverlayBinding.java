/*
 * Binds the next-playback-items layout with plain findViewById calls for a progress bar and two
 * texts under its FrameLayout root.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.obvano.tv.views.ProviderTintedProgressBar;

public final class ProgressTwoTextOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProviderTintedProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public ProgressTwoTextOverlayBinding(@NonNull FrameLayout rootView, @NonNull ProviderTintedProgressBar progressBar,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** Binds an inflated fragment_next_playback_items (its error text is the subtitle text). */
  @NonNull
  public static ProgressTwoTextOverlayBinding bind(@NonNull android.view.View rootView) {
    // The ids map to the fields crosswise: the titleText id fills titleText, while the
    // textViewError id fills subtitleText. The cast to FrameLayout throws ClassCastException for
    // any other root type.
    return new ProgressTwoTextOverlayBinding((FrameLayout) rootView,
        rootView.findViewById(mg.izytv.izytv.R.id.progressBar),
        rootView.findViewById(mg.izytv.izytv.R.id.titleText),
        rootView.findViewById(mg.izytv.izytv.R.id.textViewError));
  }
}
