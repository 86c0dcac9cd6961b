/*
 * Holds the timeout question's views, set once through the constructor. Callers read the
 * count-down text and the two buttons from public final fields.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import eu.obvano.tv.views.DetailsActionButton;

/**
 * Holds the playback timeout question (fragment_playback_timeout): the count-down text and the continue
 * and back-to-menu buttons.
 */
public final class FragmentPlaybackTimeoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final DetailsActionButton buttonBackToMenu;

  @NonNull
  public final DetailsActionButton buttonContinue;

  @NonNull
  public final TextView textViewCountDown;

  /**
   * Both buttons are DetailsActionButtons. Swapping the buttonBackToMenu and buttonContinue
   * arguments still compiles, but each field then names the other button.
   */
  public FragmentPlaybackTimeoutBinding(@NonNull LinearLayout root, @NonNull DetailsActionButton buttonBackToMenu, @NonNull DetailsActionButton buttonContinue, @NonNull TextView textViewCountDown) {
    this.root = root;
    this.buttonBackToMenu = buttonBackToMenu;
    this.buttonContinue = buttonContinue;
    this.textViewCountDown = textViewCountDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
