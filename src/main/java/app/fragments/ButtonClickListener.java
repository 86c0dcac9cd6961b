/*
 * Sends a click to one of several targets, chosen by an integer kind. For a PIN screen it passes
 * the clicked button's label on as a digit. For kind 1 it works on a PlaybackTimeoutFragment. For
 * the three presenter kinds it passes an action id to the presenter's action listener, when one is
 * set.
 */
package app.fragments;

import android.view.View;
import android.widget.Button;

import app.detail.DetailRowPresenter;
import app.detail.DetailsPresenter;
import app.detail.ProgramPresenter;
import app.tvui.IntCallback;

import mg.izytv.izytv.R;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * kind picks the branch in onClick and so fixes what target must be: 0 a BasePinFragment, 1 a
     * PlaybackTimeoutFragment, 2 a ProgramPresenter, 3 a DetailsPresenter, and any other value a
     * DetailRowPresenter. The target is cast only on click, so a mismatched pair throws
     * ClassCastException then.
     */
    public final int kind;
    public final Object target;

    public ButtonClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                BasePinFragment basePinFragment = (BasePinFragment) this.target;
                // Only Button views carry a digit label, and clicks from other views are ignored.
                // The whole label is passed, so a button reading "7" enters "7".
                if (view instanceof Button) {
                    Button button = (Button) view;
                    basePinFragment.onDigitEntered(button.getText().toString());
                    return;
                }
                return;
            }
            case 1: {
                PlaybackTimeoutFragment fragment = (PlaybackTimeoutFragment) this.target;
                d.a_2.e(fragment.v0(), R.id.nav_host_fragment_container_view).q();
                return;
            }
            case 2: {
                ProgramPresenter presenter = (ProgramPresenter) this.target;
                IntCallback actionListener = presenter.actionListener;
                // With no listener set, the click does nothing.
                if (actionListener != null) {
                    actionListener.onAction(R.id.action_open_category);
                }
                return;
            }
            case 3: {
                DetailsPresenter presenter = (DetailsPresenter) this.target;
                IntCallback actionListener = presenter.actionListener;
                if (actionListener != null) {
                    actionListener.onAction(R.id.action_open_category);
                }
                return;
            }
            // Reached for every kind outside 0 to 3, negative values included, and sends the play
            // action instead of the category action.
            default: {
                DetailRowPresenter presenter = (DetailRowPresenter) this.target;
                IntCallback actionListener = presenter.actionListener;
                if (actionListener != null) {
                    actionListener.onAction(R.id.action_play);
                }
                return;
            }
        }
    }
}
