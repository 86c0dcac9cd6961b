/*
 * Pairs a title text with a root stored as Object. One constructor takes a TextView root and the
 * other a CardView, and getRoot casts whichever was stored back to View. Both constructors fill
 * the same two fields; they differ only in parameter order and root type.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CardTextPairBinding implements ViewBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final Object rootView;

  public CardTextPairBinding(@NonNull TextView titleText, @NonNull TextView rootView) {
    this.titleText = titleText;
    this.rootView = rootView;
  }

  public CardTextPairBinding(@NonNull CardView rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return (View) rootView;
  }
}
