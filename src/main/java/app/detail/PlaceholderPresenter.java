package app.detail;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import app.tv.cards.DismissAllCardView;

/**
 * Shows a static dismiss-all card; binding sets nothing.
 */
public final class PlaceholderPresenter extends Presenter {

    public static final class PlaceholderViewHolder extends Presenter.ViewHolder {
        public PlaceholderViewHolder(DismissAllCardView dismissAllCardView) {
            super(dismissAllCardView);
        }
    }

    @Override // androidx.leanback.widget.Presenter
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        u7.f_2.s(viewGroup, "parent");
        Context context = viewGroup.getContext();
        u7.f_2.r(context, "parent.context");
        // Each holder gets its own new card view.
        return new PlaceholderViewHolder(new DismissAllCardView(context));
    }

    @Override // androidx.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object obj) {
        u7.f_2.s(viewHolder, "viewHolder");
        u7.f_2.s(obj, "item");
    }

    @Override // androidx.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        u7.f_2.s(viewHolder, "viewHolder");
    }
}
