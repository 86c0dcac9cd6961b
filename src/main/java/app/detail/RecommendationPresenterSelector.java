/*
 * Chooses a presenter for each card by the item's recommendation type, using a map the caller
 * fills in before the selector is used.
 */
package app.detail;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import app.home.HomeCardModel;

import eu.obvano.data.model.RecommendationType;

import java.util.HashMap;

public final class RecommendationPresenterSelector extends PresenterSelector {
    public final HashMap<RecommendationType, Presenter> presenters = new HashMap<>();

    @Override // androidx.leanback.widget.PresenterSelector
    public Presenter getPresenter(Object obj) {
        Presenter presenter;
        if (obj instanceof HomeCardModel) {
            presenter = this.presenters.get(((HomeCardModel) obj).itemType);
        } else {
            presenter = null;
        }
        // Throws for non-card items and for types with no registered presenter, instead of
        // returning null to leanback.
        if (presenter != null) {
            return presenter;
        }
        throw new IllegalStateException(("Presenter for " + obj + " not found").toString());
    }
}
