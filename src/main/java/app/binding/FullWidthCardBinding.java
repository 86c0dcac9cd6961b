/*
 * Holds the full-width home card's views, set once through the constructor and read through public
 * final fields. Three getters give the poster, the button container and cardArfl the names the
 * presenter reads. Each getter returns the field itself, so both names reach one view.
 */
package app.binding;

import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import eu.obvano.tv.views.MuteButton;
import eu.obvano.tv.views.PlayButton;
import eu.obvano.tv.views.ReminderButton;

/**
 * Holds the full-width home card (card_home_full_width): preview surface, poster, title and description,
 * and the play, reminder, info and mute buttons.
 */
public final class FullWidthCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout actionButtonsContainer;

  @NonNull
  public final MuteButton buttonMute;

  @NonNull
  public final PlayButton buttonPlay;

  @NonNull
  public final ReminderButton buttonReminder;

  /**
   * A plain AppCompatButton, unlike the project button types beside it.
   */
  @NonNull
  public final AppCompatButton buttonShowInfo;

  /**
   * ExoPlayer's AspectRatioFrameLayout sizes its child to a set aspect ratio; cardSurfaceView is
   * the surface a player renders into.
   */
  @NonNull
  public final AspectRatioFrameLayout cardArfl;

  @NonNull
  public final SurfaceView cardSurfaceView;

  @NonNull
  public final LinearLayout containerInfo;

  @NonNull
  public final ImageView imageViewPoster;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Arguments follow field order. Two LinearLayouts and two TextViews share a type, so a swap
   * within a pair compiles but binds the wrong view.
   */
  public FullWidthCardBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout actionButtonsContainer, @NonNull MuteButton buttonMute, @NonNull PlayButton buttonPlay, @NonNull ReminderButton buttonReminder, @NonNull AppCompatButton buttonShowInfo, @NonNull AspectRatioFrameLayout cardArfl, @NonNull SurfaceView cardSurfaceView, @NonNull LinearLayout containerInfo, @NonNull ImageView imageViewPoster, @NonNull TextView textViewDescription, @NonNull TextView textViewTitle) {
    this.root = root;
    this.actionButtonsContainer = actionButtonsContainer;
    this.buttonMute = buttonMute;
    this.buttonPlay = buttonPlay;
    this.buttonReminder = buttonReminder;
    this.buttonShowInfo = buttonShowInfo;
    this.cardArfl = cardArfl;
    this.cardSurfaceView = cardSurfaceView;
    this.containerInfo = containerInfo;
    this.imageViewPoster = imageViewPoster;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }

  /**
   * Returns the root as a ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  // home: the names the full-width preview presenter reads.
  @NonNull
  public ImageView getCardImage() {
    return imageViewPoster;
  }

  @NonNull
  public LinearLayout getButtonsContainer() {
    return actionButtonsContainer;
  }

  @NonNull
  public AspectRatioFrameLayout getCardAspectRatioLayout() {
    return cardArfl;
  }
}
