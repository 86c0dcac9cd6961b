/*
 * Handles clicks for four different buttons, using the integer passed at construction to pick a
 * branch. f$0 and f$1 hold the two objects that branch needs, stored as Object and cast on each
 * click. Branch 0, and any value other than 0, 1 and 2, maps the my-list button's state to an add
 * or remove action id for a presenter's callback. Branch 1 forwards an info click for a card, and
 * branch 2 toggles a preview player's mute. The caller must pair each id with objects of the
 * matching types, or the cast in onClick throws ClassCastException.
 */
package app.detail;

import android.view.View;

import app.binding.ActionsBinding;
import app.home.HomeCardModel;
import app.tvui.IntCallback;

import eu.obvano.tv.views.MuteButton;

import mg.izytv.izytv.R;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener2 implements View.OnClickListener
{
    /**
     * Selects the branch in onClick: 0 is the program my-list button, 1 the recommendation info
     * action, 2 the mute toggle, and every other value the details my-list button.
     */
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;

    /**
     * Nothing is type-checked here; a wrong pairing only fails later, when onClick casts the two
     * objects.
     */
    public ActionClickListener2( Object obj,  Object obj2, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override
    public final void onClick( View view) {
        int i = this.$r8$classId;
        if (i == 0) {
            ActionsBinding actionsBinding = (ActionsBinding) this.f$0;
            ProgramPresenter presenter = (ProgramPresenter) this.f$1;
            Intrinsics.checkNotNullParameter(actionsBinding, "$this_apply");
            Intrinsics.checkNotNullParameter(presenter, "this$0");
            // Only ordinals 0 and 2 act: 0 sends add and 2 sends remove. Ordinal 1, or any other
            // value, returns without calling anything.
            int ordinal = actionsBinding.myListButton.getState().ordinal();
            if (ordinal == 0) {
                // A null callback means no handler is set, and the click is dropped without
                // effect.
                IntCallback actionHandler = presenter.actionHandler;
                if (actionHandler != null) {
                    actionHandler.accept(R.id.action_add_to_my_list);
                    return;
                }
                return;
            } else if (ordinal != 2) {
                return;
            } else {
                IntCallback actionHandler2 = presenter.actionHandler;
                if (actionHandler2 != null) {
                    actionHandler2.accept(R.id.action_remove_from_my_list);
                    return;
                }
                return;
            }
        }
        if (i == 1) {
            RecommendationCardPresenter recommendationCardPresenter = (RecommendationCardPresenter) this.f$0;
            HomeCardModel homeCardModel = (HomeCardModel) this.f$1;
            Intrinsics.checkNotNullParameter(recommendationCardPresenter, "this$0");
            Intrinsics.checkNotNullParameter(homeCardModel, "$item");
            // The card model captured at construction is the one reported, not anything read from
            // the clicked view.
            RecommendationCardPresenter.CardActionListener cardActionListener = recommendationCardPresenter.listener;
            if (cardActionListener != null) {
                cardActionListener.onInfoClick(homeCardModel);
            }
        } else if (i != 2) {
            ActionsBinding actionsBinding2 = (ActionsBinding) this.f$0;
            DetailsPresenter detailsPresenter = (DetailsPresenter) this.f$1;
            Intrinsics.checkNotNullParameter(actionsBinding2, "$this_apply");
            Intrinsics.checkNotNullParameter(detailsPresenter, "this$0");
            int ordinal2 = actionsBinding2.myListButton.getState().ordinal();
            if (ordinal2 == 0) {
                IntCallback actionListener = detailsPresenter.actionListener;
                if (actionListener != null) {
                    actionListener.accept(R.id.action_add_to_my_list);
                    return;
                }
                return;
            } else if (ordinal2 != 2) {
                return;
            } else {
                IntCallback actionListener2 = detailsPresenter.actionListener;
                if (actionListener2 != null) {
                    actionListener2.accept(R.id.action_remove_from_my_list);
                    return;
                }
                return;
            }
        } else {
            HomeCardPresenterWithPreview homeCardPresenterWithPreview = (HomeCardPresenterWithPreview) this.f$0;
            MuteButton muteButton = (MuteButton) this.f$1;
            Intrinsics.checkNotNullParameter(homeCardPresenterWithPreview, "this$0");
            Intrinsics.checkNotNullParameter(muteButton, "$this_apply");
            // The volume is derived from the old flag before the flag flips. If the button was
            // muted, volume becomes 1.0 and muted turns false. If it was unmuted, volume becomes
            // 0.0 and muted turns true.
            homeCardPresenterWithPreview.player.setVolume(muteButton.muted ? 1.0f : 0.0f);
            muteButton.setMuted(!muteButton.muted);
        }
    }
}
