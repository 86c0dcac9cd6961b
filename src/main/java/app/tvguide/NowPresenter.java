/*
 * Supplies guide cells inflated from card_tvguide_now into a plain holder. Binding ignores its
 * item and changes nothing, and GuideAdapter.bindCell has no branch for this holder, so the cell
 * shows only what the layout holds.
 */
package app.tvguide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mg.izytv.izytv.R;

public final class NowPresenter implements ViewTypePresenter<Object> {

    @Override
    public TvGuideViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_tvguide_now, parent, false);
        return new NowViewHolder(view);
    }

    @Override
    public Class<? extends TvGuideViewHolder> getViewHolderClass() {
        return NowViewHolder.class;
    }

    @Override
    public void bindViewHolder(TvGuideViewHolder holder, Object item) {
    }

    public static final class NowViewHolder extends TvGuideViewHolder {
        public NowViewHolder(View view) {
            super(view);
        }
    }
}
