/*
 * Holds the notification card's views, set once through the constructor and read through public
 * final fields. dismissView and textViewDismiss are fields separate from the content views.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a notification card (card_notification): content with icon, title, date, subtitle, message and
 * pictures, and the dismiss action.
 */
public final class ProgramCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout dismissView;

  @NonNull
  public final ImageView imageViewArrow;

  /**
   * There are three picture views, imageViewBigPicture, imageViewImage and imageViewSystemIcon,
   * plus imageViewArrow; all are plain ImageViews.
   */
  @NonNull
  public final ImageView imageViewBigPicture;

  @NonNull
  public final ImageView imageViewImage;

  @NonNull
  public final ImageView imageViewSystemIcon;

  @NonNull
  public final LinearLayout notificationContent;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDismiss;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Arguments follow field order. Four are ImageViews, five are TextViews and three are
   * LinearLayouts including root, so a swap within a kind compiles but binds the wrong view.
   */
  public ProgramCardBinding(@NonNull LinearLayout root, @NonNull LinearLayout dismissView, @NonNull ImageView imageViewArrow, @NonNull ImageView imageViewBigPicture, @NonNull ImageView imageViewImage, @NonNull ImageView imageViewSystemIcon, @NonNull LinearLayout notificationContent, @NonNull TextView textViewDate, @NonNull TextView textViewDismiss, @NonNull TextView textViewMessage, @NonNull TextView textViewSubtitle, @NonNull TextView textViewTitle) {
    this.root = root;
    this.dismissView = dismissView;
    this.imageViewArrow = imageViewArrow;
    this.imageViewBigPicture = imageViewBigPicture;
    this.imageViewImage = imageViewImage;
    this.imageViewSystemIcon = imageViewSystemIcon;
    this.notificationContent = notificationContent;
    this.textViewDate = textViewDate;
    this.textViewDismiss = textViewDismiss;
    this.textViewMessage = textViewMessage;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  /**
   * Returns root as a LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
