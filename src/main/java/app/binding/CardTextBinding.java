/*
 * Binds the guide's one-line header card, whose CardView root can be reached under three names:
 * the rootView and cardView fields and getRoot.
 */
package app.binding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CardTextBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView titleText;

  public CardTextBinding(@NonNull CardView rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cardView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  // guide: the TV guide's one-line header cell (guide_card_text); the card is the root.
  @NonNull
  public final CardView cardView;

  @NonNull
  public static CardTextBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the card itself rather than the parent, which is
    // what makes the cast to CardView hold. The card is added to the parent afterwards, and only
    // when attaching is requested and a parent exists.
    CardView card = (CardView) inflater.inflate(mg.izytv.izytv.R.layout.guide_card_text, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(card);
    }
    return new CardTextBinding(card, card.findViewById(mg.izytv.izytv.R.id.titleText));
  }
}
