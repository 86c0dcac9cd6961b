/*
 * Creates, identifies by holder class and binds one kind of guide cell for an item of type O.
 */
package app.tvguide;

import android.view.ViewGroup;

public interface ViewTypePresenter<O> {
    TvGuideViewHolder createViewHolder(ViewGroup parent);
    Class<? extends TvGuideViewHolder> getViewHolderClass();
    void bindViewHolder(TvGuideViewHolder holder, O item);
}
