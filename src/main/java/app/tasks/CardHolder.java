package app.tasks;

import android.view.View;

import app.tv.cards.FullWidthCardView;
import app.tv.cards.HomeCardView;
import app.tv.cards.PreviewCardView;

/**
 * Selection listener of a previewing home card: the card view, the presenter's view holder that
 * runs the preview, and the kind number the presenter passes. The card's setSelected casts its
 * listener to this class and schedules or stops the holder's preview.
 */
public final class CardHolder implements HomeCardView.ImageCardSelectedListener,
        PreviewCardView.CardSelectedListener, FullWidthCardView.SelectedListener {
    public final View cardView;
    public final Object viewHolder;
    public final int kind;

    public CardHolder(View cardView, Object viewHolder, int kind) {
        this.cardView = cardView;
        this.viewHolder = viewHolder;
        this.kind = kind;
    }
}
