/*
 * Turns a press of a recommendation card's reminder button into onReminderClick on the presenter's
 * CardActionListener, using the item captured at construction; when the presenter has no listener,
 * the press is dropped.
 */
package app.detail;

import android.view.View;

import app.home.HomeCardModel;

/**
 * The reminder button of a recommendation card: hands the bound card to the presenter's listener, if
 * one is set. This is the card's case of DetailActionClickListener (id 0), which stays out of the
 * build (its other case, the details row's my-list toggle, is set by that presenter itself); the
 * kind passed here is not read.
 */
public final class ReminderClickListener implements View.OnClickListener {
    public final RecommendationCardPresenter presenter;
    public final Object item;
    public final int kind;

    public ReminderClickListener(RecommendationCardPresenter presenter, Object item, int kind) {
        this.presenter = presenter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Taken fresh on each click, so replacing the presenter's listener needs no rebinding of
        // the card.
        RecommendationCardPresenter.CardActionListener listener = presenter.listener;
        if (listener != null) {
            // Only a HomeCardModel item works here; any other bound item makes the cast throw
            // ClassCastException.
            listener.onReminderClick((HomeCardModel) item);
        }
    }
}
