/*
 * Base holder for every guide cell. It installs a DispatchingClickListener on the item view and,
 * through getGuideAdapter, exposes the adapter behind the wrapper listener that GuideAdapter
 * attaches to event cells.
 */
package app.tvguide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks.wrapper;
import app.fragments.DispatchingClickListener;

public abstract class TvGuideViewHolder extends RecyclerView.ViewHolder implements app.fragments.GuideCellHolder {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Null except on event holders, where GuideAdapter sets it.
     */
    public wrapper clickListener;

    public TvGuideViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new DispatchingClickListener(this,5));
    }

    // guide: the adapter an event cell's clicks open events through (null on other cells).
    @Override
    public GuideAdapter getGuideAdapter() {
        return clickListener != null && clickListener.target instanceof GuideAdapter ? (GuideAdapter) clickListener.target : null;
    }
}
