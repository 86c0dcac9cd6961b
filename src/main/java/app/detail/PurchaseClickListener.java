/*
 * Handles two detail-row buttons, chosen by the integer given at construction. Id 0 sends the buy
 * action id to the presenter's detailListener, and every other value sends play-from-beginning. If
 * detailListener is null, the click does nothing.
 */
package app.detail;

import android.view.View;

import app.tvui.IntCallback;

import mg.izytv.izytv.R;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseClickListener implements View.OnClickListener
{
    public final int $r8$classId;
    public final DetailRowPresenter f$0;

    public PurchaseClickListener(DetailRowPresenter detailRowPresenter, int i) {
        this.$r8$classId = i;
        this.f$0 = detailRowPresenter;
    }

    @Override
    public final void onClick(View view) {
        int i = this.$r8$classId;
        if (i == 0) {
            DetailRowPresenter presenter = this.f$0;
            Intrinsics.checkNotNullParameter(presenter, "this$0");
            IntCallback intCallback = presenter.detailListener;
            if (intCallback != null) {
                intCallback.accept(R.id.action_buy);
                return;
            }
            return;
        }

        // Reached for any nonzero id, for example 1, and sends the play-from-beginning action.
        DetailRowPresenter presenter2 = this.f$0;
        Intrinsics.checkNotNullParameter(presenter2, "this$0");
        IntCallback intCallback2 = presenter2.detailListener;
        if (intCallback2 != null) {
            intCallback2.accept(R.id.action_play_from_beginning);
        }
    }
}
