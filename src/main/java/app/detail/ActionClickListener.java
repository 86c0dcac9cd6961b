/*
 * One click listener serves four kinds of button, and the integer kind picks which. For kinds 0, 1
 * and any value other than 2, the receiver is an actions binding and the payload is the presenter
 * that holds the callback. For kind 2, the receiver is the card presenter and the payload is the
 * clicked item. onClick reads the current button state, maps it to an action id and hands that id
 * to the presenter's callback.
 */
package app.detail;

import android.view.View;

import app.binding.ActionsBinding;
import app.home.HomeCardModel;
import app.tvui.IntCallback;

import mg.izytv.izytv.R;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 is the my-list button of a recommendation presenter, 1 is the record button of a program
     * presenter, 2 is a card's play action, and any other value is the record button of a details
     * presenter.
     */
    public final int kind;
    public final Object receiver;
    public final Object payload;

    public ActionClickListener(Object obj, Object obj2, int i10) {
        this.kind = i10;
        this.receiver = obj;
        this.payload = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            ActionsBinding actionsBinding = (ActionsBinding) this.receiver;
            RecommendationPresenter recommendationPresenter = (RecommendationPresenter) this.payload;
            u7.f_2.s(actionsBinding, "$this_apply");
            u7.f_2.s(recommendationPresenter, "this$0");
            // Only ordinals 0 and 2 of the button state lead to an action. Ordinal 0 asks to add
            // and 2 asks to remove; any other state, such as 1, makes the click do nothing.
            int state = actionsBinding.myListButton.getState().ordinal();
            if (state != 0) {
                if (state == 2) {
                    IntCallback intCallback = recommendationPresenter.textFormatter;
                    // If the callback is unset, the click is dropped without any error.
                    if (intCallback != null) {
                        intCallback.accept(R.id.action_remove_from_my_list);
                    }
                }
            } else {
                IntCallback intCallback2 = recommendationPresenter.textFormatter;
                if (intCallback2 != null) {
                    intCallback2.accept(R.id.action_add_to_my_list);
                }
            }
        } else if (kind == 1) {
            ActionsBinding actionsBinding2 = (ActionsBinding) this.receiver;
            ProgramPresenter programPresenter = (ProgramPresenter) this.payload;
            u7.f_2.s(actionsBinding2, "$this_apply");
            u7.f_2.s(programPresenter, "this$0");
            // This uses the same state mapping as the my-list case: ordinal 0 starts a recording
            // and ordinal 2 removes it.
            int state2 = actionsBinding2.recordButton.getState().ordinal();
            if (state2 != 0) {
                if (state2 == 2) {
                    IntCallback intCallback3 = programPresenter.actionHandler;
                    if (intCallback3 != null) {
                        intCallback3.accept(R.id.action_remove_from_recordings);
                    }
                }
            } else {
                IntCallback intCallback4 = programPresenter.actionHandler;
                if (intCallback4 != null) {
                    intCallback4.accept(R.id.action_record);
                }
            }
        } else if (kind == 2) {
            RecommendationCardPresenter recommendationCardPresenter = (RecommendationCardPresenter) this.receiver;
            Object obj = this.payload;
            u7.f_2.s(recommendationCardPresenter, "this$0");
            u7.f_2.s(obj, "$item");
            // The payload is cast to the card model only here, so a payload of another type fails
            // with ClassCastException at click time rather than at construction.
            RecommendationCardPresenter.CardActionListener cardActionListener = recommendationCardPresenter.listener;
            if (cardActionListener != null) {
                cardActionListener.onPlayClick((HomeCardModel) obj);
            }
        } else {
            // This branch is reached for kind 3 and for every other unexpected kind value, so
            // those clicks are all handled as a details-screen record click.
            ActionsBinding actionsBinding3 = (ActionsBinding) this.receiver;
            DetailsPresenter detailsPresenter = (DetailsPresenter) this.payload;
            u7.f_2.s(actionsBinding3, "$this_apply");
            u7.f_2.s(detailsPresenter, "this$0");
            int state3 = actionsBinding3.recordButton.getState().ordinal();
            if (state3 != 0) {
                if (state3 == 2) {
                    IntCallback intCallback5 = detailsPresenter.actionListener;
                    if (intCallback5 != null) {
                        intCallback5.accept(R.id.action_remove_from_recordings);
                    }
                }
            } else {
                IntCallback intCallback6 = detailsPresenter.actionListener;
                if (intCallback6 != null) {
                    intCallback6.accept(R.id.action_record);
                }
            }
        }
    }
}
