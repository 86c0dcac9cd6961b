/*
 * Supplies guide cells inflated from card_tvguide_time_background into a plain holder. Binding
 * takes no data and leaves the view unchanged, and GuideAdapter.bindCell has no branch for this
 * holder, so the cell shows only what its layout holds.
 */
package app.tvguide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mg.izytv.izytv.R;

public final class TimeBackgroundPresenter implements ViewTypePresenter<Object> {

	@Override
	public TvGuideViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_tvguide_time_background, parent, false);
        return new TimeBackgroundViewHolder(view);
    }

	@Override
	public Class<? extends TvGuideViewHolder> getViewHolderClass() {
		return TimeBackgroundViewHolder.class;
	}

    @Override
    public void bindViewHolder(TvGuideViewHolder holder, Object item) {
    }

    public static final class TimeBackgroundViewHolder extends TvGuideViewHolder {
        public TimeBackgroundViewHolder(View view) {
            super(view);
        }
    }
}
