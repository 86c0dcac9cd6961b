/*
 * Passes the card item it was built with to the presenter's CardActionListener as a play request;
 * with no listener set, the click does nothing.
 */
package app.detail;

import android.view.View;

import app.home.HomeCardModel;

/**
 * The play button of a recommendation card: hands the bound card to the presenter's listener, if
 * one is set. This is the card's case of ActionClickListener (kind 2), which stays out of the
 * build with the details headers it also serves; the kind passed here is not read.
 */
public final class PlayClickListener implements View.OnClickListener {
    public final RecommendationCardPresenter presenter;
    public final Object item;
    public final int kind;

    public PlayClickListener(RecommendationCardPresenter presenter, Object item, int kind) {
        this.presenter = presenter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Reading presenter.listener on each click means a listener attached after the card was
        // bound still receives it.
        RecommendationCardPresenter.CardActionListener listener = presenter.listener;
        if (listener != null) {
            // The item must be a HomeCardModel, or the cast throws when the button is pressed.
            listener.onPlayClick((HomeCardModel) item);
        }
    }
}
