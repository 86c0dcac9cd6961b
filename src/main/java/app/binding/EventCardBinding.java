/*
 * Exposes the programme card's views twice: under the layout's own names and, for five of them,
 * under the shorter names the presenter reads. The constructor fills both sets from the same
 * arguments, so both names always point to one view. topRowContainer and root have no second name.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a programme card of the in-player list (card_tv_event): name, time, now-playing label and the
 * playable and recordable icons.
 */
public final class EventCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imageViewIsPlayable;

  @NonNull
  public final ImageView imageViewIsRecordable;

  @NonNull
  public final TextView textViewEventName;

  @NonNull
  public final TextView textViewEventTime;

  @NonNull
  public final TextView textViewNowPlaying;

  @NonNull
  public final LinearLayout topRowContainer;

  /** The same views under the names the event card presenter reads. */
  public final ImageView playableIcon;
  public final ImageView recordableIcon;
  public final TextView titleText;
  public final TextView timeText;
  public final TextView nowPlayingView;

  /**
   * Each alias gets the very object its original field got, so text set through titleText shows in
   * textViewEventName; there is one view, not a copy. Arguments must follow field order, since two
   * are ImageViews and three are TextViews.
   */
  public EventCardBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageViewIsPlayable, @NonNull ImageView imageViewIsRecordable, @NonNull TextView textViewEventName, @NonNull TextView textViewEventTime, @NonNull TextView textViewNowPlaying, @NonNull LinearLayout topRowContainer) {
    this.root = root;
    this.imageViewIsPlayable = imageViewIsPlayable;
    this.imageViewIsRecordable = imageViewIsRecordable;
    this.textViewEventName = textViewEventName;
    this.textViewEventTime = textViewEventTime;
    this.textViewNowPlaying = textViewNowPlaying;
    this.topRowContainer = topRowContainer;
    this.playableIcon = imageViewIsPlayable;
    this.recordableIcon = imageViewIsRecordable;
    this.titleText = textViewEventName;
    this.timeText = textViewEventTime;
    this.nowPlayingView = textViewNowPlaying;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
