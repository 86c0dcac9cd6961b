/*
 * Forwards a recommendation card's info button press to whatever CardActionListener the presenter
 * holds, passing the item this listener was built with.
 */
package app.detail;

import android.view.View;

import app.home.HomeCardModel;

/**
 * The info button of a recommendation card: hands the bound card to the presenter's listener, if
 * one is set. This is the card's case of ActionClickListener2 (id 1), which stays out of the
 * build with the details headers it also serves; the kind passed here is not read.
 */
public final class InfoClickListener implements View.OnClickListener {
    public final RecommendationCardPresenter presenter;
    public final Object item;
    public final int kind;

    public InfoClickListener(RecommendationCardPresenter presenter, Object item, int kind) {
        this.presenter = presenter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time rather than captured in the constructor, so one set
        // or cleared on the presenter after binding takes effect.
        RecommendationCardPresenter.CardActionListener listener = presenter.listener;
        if (listener != null) {
            // The cast requires the bound item to be a HomeCardModel; any other type throws
            // ClassCastException on click.
            listener.onInfoClick((HomeCardModel) item);
        }
    }
}
