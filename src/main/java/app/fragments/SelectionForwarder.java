/*
 * Mirrors item selection in the player's controls onto the owning BasePlayerFragment by toggling
 * clockEnabled and the clock view. It then passes each selection on to every listener in
 * owner.controlsListeners.
 */
package app.fragments;

import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionForwarder implements BaseOnItemViewSelectedListener {
    public final BasePlayerFragment owner;

    @Override
    public final void onItemSelected(Presenter.ViewHolder _viewHolder, Object _item, RowPresenter.ViewHolder _rowViewHolder, Object _row) {
        int noValue = BasePlayerFragment.NO_VALUE;
        // Throws if the fragment given to the constructor was null.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The clock is shown only while the playback controls row is selected
        if(_row instanceof PlaybackControlsRow) {
            owner.clockEnabled = true;
            // 0 is View.VISIBLE and 8 below is View.GONE.
            owner.getClockView().setVisibility(0);
        } else {
            owner.clockEnabled = false;
            owner.getClockView().setVisibility(8);
        }

        for(OnItemViewSelectedListener listener : owner.controlsListeners) {
            // Listeners take a Row, so a selected object that is not a Row is forwarded as null.
            _row = _row instanceof Row?(Row)_row:null;
            listener.onItemSelected(_viewHolder, _item, _rowViewHolder, (Row)_row);
        }

    }

    public SelectionForwarder(BasePlayerFragment owner) {
        super();
        this.owner = owner;
    }
}
