/*
 * For one of three fragment kinds chosen by variant, looks up a saved item position by the
 * selected row's id and reselects that item inside the row. The two detail rows fragments use
 * setSelectedPosition with a leanback task. Recording playback scrolls the row's
 * HorizontalGridView through a posted runnable.
 */
package app.fragments;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import app.tvui.DiffedObjectAdapter;
import eu.obvano.tv.fragments.CategoryDetailFragment;
import eu.obvano.tv.fragments.EventDetailFragment;
import eu.obvano.tv.fragments.RecordingPlaybackFragment;

import java.util.Map;

public final class RowClickListener implements OnItemViewSelectedListener {
    /**
     * 0 means CategoryDetailFragment.RowsFragment, 1 means EventDetailFragment.RowsFragment, and
     * any other value means RecordingPlaybackFragment.
     */
    public final int variant;
    /**
     * Stored untyped and cast per variant, so a fragment that does not match the variant throws
     * ClassCastException on the first selection.
     */
    public final Object fragment;

    public RowClickListener(Fragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    // Restores the item position remembered for the row, once.
    @Override
    public final void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object rowObject) {
        switch (this.variant) {
            case 0: {
                CategoryDetailFragment.RowsFragment fragment = (CategoryDetailFragment.RowsFragment) this.fragment;
                Row row = (Row) rowObject;
                Map<Long, Integer> map = fragment.savedItemPositions;
                // A null map means nothing was saved, so the selection passes through untouched.
                if (map != null) {
                    // remove reads and deletes the entry in one step, so a row is restored at most
                    // once.
                    Integer position = map.remove(Long.valueOf(row.getId()));
                    if (position != null) {
                        int itemPosition = position.intValue();
                        // Zero or negative positions are dropped from the map without moving the
                        // selection.
                        if (itemPosition > 0) {
                            DiffedObjectAdapter adapter = fragment.rowsAdapter;
                            // indexOf gives the row's index among the adapter items, and
                            // SelectItemViewHolderTask selects itemPosition within that row; for
                            // example, a saved 3 picks the fourth item.
                            fragment.setSelectedPosition(adapter.objectAdapter.items.indexOf(row), true, new ListRowPresenter.SelectItemViewHolderTask(itemPosition));
                        }
                    }
                }
                return;
            }
            case 1: {
                // Same steps as variant 0, applied to the event detail rows fragment.
                EventDetailFragment.RowsFragment fragment = (EventDetailFragment.RowsFragment) this.fragment;
                Row row = (Row) rowObject;
                Map<Long, Integer> map = fragment.savedItemPositions;
                if (map != null) {
                    Integer position = map.remove(Long.valueOf(row.getId()));
                    if (position != null) {
                        int itemPosition = position.intValue();
                        if (itemPosition > 0) {
                            DiffedObjectAdapter adapter = fragment.rowsAdapter;
                            fragment.setSelectedPosition(adapter.objectAdapter.items.indexOf(row), true, new ListRowPresenter.SelectItemViewHolderTask(itemPosition));
                        }
                    }
                }
                return;
            }
            default: {
                RecordingPlaybackFragment fragment = (RecordingPlaybackFragment) this.fragment;
                Row row = (Row) rowObject;
                Map<Long, Integer> map = fragment.savedItemPositions;
                if (map != null) {
                    Integer position = map.remove(Long.valueOf(row.getId()));
                    if (position != null) {
                        int itemPosition = position.intValue();
                        // Only a ListRowPresenter.ViewHolder exposes the grid, so other holders
                        // skip the restore even though their entry is already removed.
                        if (itemPosition > 0 && rowViewHolder instanceof ListRowPresenter.ViewHolder) {
                            HorizontalGridView gridView = ((ListRowPresenter.ViewHolder) rowViewHolder).getGridView();
                            // Posting moves the scroll to a later turn of the UI thread rather
                            // than running it inside this callback.
                            gridView.post(new GridPositionRunnable(gridView, itemPosition, 0));
                        }
                    }
                }
                return;
            }
        }
    }
}
