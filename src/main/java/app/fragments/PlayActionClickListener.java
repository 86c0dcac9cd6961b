/*
 * Sends a click to a target chosen by an integer kind. Kind 0 calls deleteDigit on a
 * BasePinFragment. Kinds 1, 2 and any other value send the play action to the action listener,
 * when one is set, of a RecommendationPresenter, a ProgramPresenter or a DetailsPresenter.
 */
package app.fragments;

import android.view.View;

import app.detail.DetailsPresenter;
import app.detail.ProgramPresenter;
import app.detail.RecommendationPresenter;
import app.tvui.IntCallback;

import mg.izytv.izytv.R;

public final class PlayActionClickListener implements View.OnClickListener {
    /**
     * kind and target must match, because the target is cast only on click, where a wrong pairing
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public PlayActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                BasePinFragment basePinFragment = (BasePinFragment) this.target;
                basePinFragment.deleteDigit();
                return;
            }
            case 1: {
                RecommendationPresenter presenter = (RecommendationPresenter) this.target;
                IntCallback actionListener = presenter.actionListener;
                if (actionListener != null) {
                    actionListener.onAction(R.id.action_play);
                }
                return;
            }
            case 2: {
                ProgramPresenter presenter = (ProgramPresenter) this.target;
                // Unlike the other branches, this one reads the listener through
                // getActionHandler() rather than through the field.
                IntCallback actionListener = presenter.getActionHandler();
                if (actionListener != null) {
                    actionListener.onAction(R.id.action_play);
                }
                return;
            }
            // Any kind other than 0, 1 or 2, negative ones included, lands here.
            default: {
                DetailsPresenter presenter = (DetailsPresenter) this.target;
                IntCallback actionListener = presenter.actionListener;
                if (actionListener != null) {
                    actionListener.onAction(R.id.action_play);
                }
                return;
            }
        }
    }
}
