/*
 * Presents a fixed DismissAllCardView for any item. Binding and unbinding only check their
 * arguments for null, so every slot looks the same whatever object it holds.
 */
package app.detail;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import app.tv.cards.DismissAllCardView;

public final class PlaceholderPresenter extends Presenter {

    public static final class PlaceholderViewHolder extends Presenter.ViewHolder {
        public PlaceholderViewHolder(DismissAllCardView dismissAllCardView) {
            super(dismissAllCardView);
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // The card is built in code from the parent's context and nothing is inflated.
        return new PlaceholderViewHolder(new DismissAllCardView(context));
    }

    @Override // androidx.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "item");
    }

    @Override // androidx.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }
}
