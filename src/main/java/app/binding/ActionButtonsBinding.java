/*
 * Holds views that were already found for a linear layout: two DetailsActionButton instances and a
 * title text, with the LinearLayout returned by getRoot. There is no bind or inflate here, so
 * callers build it through the constructor with views they have located themselves.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.obvano.tv.views.DetailsActionButton;

public final class ActionButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DetailsActionButton playButton;

  @NonNull
  public final DetailsActionButton favoriteButton;

  @NonNull
  public final TextView titleText;

  public ActionButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull DetailsActionButton playButton, @NonNull DetailsActionButton favoriteButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.favoriteButton = favoriteButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
