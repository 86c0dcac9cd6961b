/*
 * Binds the guide's two-line cell: a CardView root with title and subtitle texts, plus a separate
 * cardView field that the constructor sets from its second argument.
 */
package app.binding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the card root with the title and subtitle texts; the second CardView is the card itself.
 */
public final class CardTwoTextBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public CardTwoTextBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  // guide: the TV guide's two-line cell (guide_card_two_text).
  @NonNull
  public final CardView cardView;

  @NonNull
  public static CardTwoTextBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the view returned is the card itself. It is added to the
    // parent only when attachToParent is true and parent is non-null; with a null parent the card
    // is returned detached.
    CardView card = (CardView) inflater.inflate(mg.izytv.izytv.R.layout.guide_card_two_text, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(card);
    }
    // The same card is passed as both rootView and cardView, so for bindings made here both fields
    // name one view. titleText and subtitleText are found inside the card by id.
    return new CardTwoTextBinding(card, card, card.findViewById(mg.izytv.izytv.R.id.titleText), card.findViewById(mg.izytv.izytv.R.id.subtitleText));
  }
}
