/*
 * Holds a LinearLayout root with an icon and a message text. The root field is public as well as
 * returned by getRoot, and the constructor only stores the three views.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EmojiMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageText;

  public EmojiMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
