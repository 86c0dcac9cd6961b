/*
 * Handles clicks for two buttons, using the integer given at construction. Id 0 reports a reminder
 * click for a card to the recommendation presenter's listener. Every other id handles a detail
 * row's my-list button, mapping its state ordinal to an add or remove action id for
 * detailListener. Both targets are stored as Object and cast on click, so the id and the object
 * types must match.
 */
package app.detail;

import android.view.View;

import app.binding.ActionsBinding;
import app.home.HomeCardModel;
import app.tvui.IntCallback;

import mg.izytv.izytv.R;

import kotlin.jvm.internal.Intrinsics;

public final class DetailActionClickListener implements View.OnClickListener
{
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;

    public DetailActionClickListener( Object obj,  Object obj2, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override
    public final void onClick( View view) {
        int i = this.$r8$classId;
        // Any nonzero id, for example 1 or 5, takes the my-list path.
        if (i != 0) {
            ActionsBinding actionsBinding = (ActionsBinding) this.f$0;
            DetailRowPresenter detailRowPresenter = (DetailRowPresenter) this.f$1;
            Intrinsics.checkNotNullParameter(actionsBinding, "$this_apply");
            Intrinsics.checkNotNullParameter(detailRowPresenter, "this$0");
            // Ordinal 0 sends add and ordinal 2 sends remove; any other ordinal returns without a
            // call. A null detailListener also drops the click.
            int ordinal = actionsBinding.myListButton.getState().ordinal();
            if (ordinal == 0) {
                IntCallback intCallback = detailRowPresenter.detailListener;
                if (intCallback != null) {
                    intCallback.accept(R.id.action_add_to_my_list);
                    return;
                }
                return;
            } else if (ordinal != 2) {
                return;
            } else {
                IntCallback intCallback2 = detailRowPresenter.detailListener;
                if (intCallback2 != null) {
                    intCallback2.accept(R.id.action_remove_from_my_list);
                    return;
                }
                return;
            }
        } else {
            RecommendationCardPresenter recommendationCardPresenter = (RecommendationCardPresenter) this.f$0;
            HomeCardModel homeCardModel = (HomeCardModel) this.f$1;
            Intrinsics.checkNotNullParameter(recommendationCardPresenter, "this$0");
            Intrinsics.checkNotNullParameter(homeCardModel, "$item");
            // With no listener set, the reminder click is dropped.
            RecommendationCardPresenter.CardActionListener cardActionListener = recommendationCardPresenter.listener;
            if (cardActionListener != null) {
                cardActionListener.onReminderClick(homeCardModel);
            }
        }
    }
}
