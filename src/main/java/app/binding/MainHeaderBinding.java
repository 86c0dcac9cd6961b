/*
 * Holds the menu header card's views, set once through the constructor and read through public
 * final fields. Three views, the icon, the title and the selection mark, get a second field name.
 * The constructor stores the same object in both fields, so either name reaches one view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a main menu header card (card_main_header): icon, title, new and old data markers, the spacer and
 * the selection indicator.
 */
public final class MainHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView imageViewHasNewData;

  @NonNull
  public final ImageView imageViewHasOldData;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View viewSelectionIndicator;

  /** The icon, title and selection mark under the names the category column's presenter reads. */
  public final ImageView iconView;

  public final TextView labelText;

  public final View selectionIndicator;

  /**
   * Arguments follow field order. Three are ImageViews, so swapping the new-data, old-data and
   * icon arguments compiles but binds the wrong view.
   */
  public MainHeaderBinding(@NonNull LinearLayout root, @NonNull ImageView imageViewHasNewData, @NonNull ImageView imageViewHasOldData, @NonNull ImageView imageViewIcon, @NonNull Space spacer, @NonNull TextView textViewTitle, @NonNull View viewSelectionIndicator) {
    this.root = root;
    this.imageViewHasNewData = imageViewHasNewData;
    this.imageViewHasOldData = imageViewHasOldData;
    this.imageViewIcon = imageViewIcon;
    this.spacer = spacer;
    this.textViewTitle = textViewTitle;
    this.viewSelectionIndicator = viewSelectionIndicator;
    this.iconView = imageViewIcon;
    this.labelText = textViewTitle;
    this.selectionIndicator = viewSelectionIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
