/*
 * One listener class serves four fragments, picked by type: 0 for NextPlaybackItemsFragment, 1 for
 * RecordingDetailFragment.RowsFragment, 2 for TvPlaybackFragment, and any other value for
 * VodPlaybackFragment. The stored fragment is cast to the matching class on every callback, so a
 * mismatched pair throws ClassCastException. The last three cases share one pattern. A pending
 * position is taken out of the fragment's map, keyed by the row's a() value, and applied at most
 * once, either as a selected position or as a scroll posted to the row's grid view.
 */
package app.fragments;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.tvui.DiffedObjectAdapter;

import app.binding.ProgressTwoTextOverlayBinding;
import eu.obvano.tv.fragments.NextPlaybackItemsFragment;
import eu.obvano.tv.fragments.RecordingDetailFragment;
import eu.obvano.tv.fragments.VodPlaybackFragment;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import mg.izytv.izytv.R;

public final class ResumeScrollListener implements androidx.leanback.widget.v0 {

    // Selects which fragment this listener serves
    public final int type;

    public final Object fragment;

    public ResumeScrollListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void a(androidx.leanback.widget.g1_2.a_2 itemViewHolder, Object item, androidx.leanback.widget.n1_2.b_2 rowViewHolder, Object row) {
        switch (this.type) {
            case 0:
                NextPlaybackItemsFragment this$0 = (NextPlaybackItemsFragment) this.fragment;
                androidx.leanback.widget.k1_2 currentRow = (androidx.leanback.widget.k1_2) row;
                KProperty<Object>[] kPropertyArr = NextPlaybackItemsFragment.delegatedProperties;
                // The first callback only records the item. Every later one, once pendingItem is
                // set, cancels autoPlayTimer and replaces the title with the what-to-watch-next
                // prompt.
                if (this$0.pendingItem == null) {
                    this$0.pendingItem = item;
                    return;
                }
                this$0.autoPlayTimer.cancel();
                ((ProgressTwoTextOverlayBinding) this$0.viewBinding.a(this$0, kPropertyArr[0])).titleText.setText(R.string.label_what_would_you_like_to_watch_next);
                return;
            case 1:
                RecordingDetailFragment.RowsFragment this$02 = (RecordingDetailFragment.RowsFragment) this.fragment;
                androidx.leanback.widget.k1_2 currentRow2 = (androidx.leanback.widget.k1_2) row;
                int initialIndex = RecordingDetailFragment.RowsFragment.INITIAL_INDEX;
                Map<Long, Integer> map = this$02.rowIdsByEventId;
                if (map == null) {
                    return;
                }
                // remove consumes the entry, so a stored position applies only once. With {42 →
                // 3}, the first callback for a row keyed 42 gets 3, and any later one gets null,
                // which is read as 0.
                Integer num = map.remove(Long.valueOf(currentRow2.a()));
                int intValue = 0;
                if (num != null) {
                    intValue = num.intValue();
                }
                // Rows with no entry, and zero or negative positions, are left alone.
                if (intValue <= 0) {
                    return;
                }
                DiffedObjectAdapter diffedObjectAdapter = this$02.adapter;
                Intrinsics.checkNotNull(diffedObjectAdapter);
                // The row is located by its index in the adapter's current list. The adapter must
                // be non-null here, or checkNotNull throws.
                this$02.setSelectedPosition(diffedObjectAdapter.differ.currentList.indexOf(currentRow2), true, new androidx.leanback.widget.m0_2.d_2(intValue));
                return;
            case 2:
                TvPlaybackFragment this$03 = (TvPlaybackFragment) this.fragment;
                androidx.leanback.widget.k1_2 currentRow3 = (androidx.leanback.widget.k1_2) row;
                int initialIndex2 = TvPlaybackFragment.INITIAL_INDEX;
                Map<Long, Integer> map2 = this$03.pendingRowPositions;
                if (map2 == null) {
                    return;
                }
                Integer num2 = map2.remove(Long.valueOf(currentRow3.a()));
                int intValue2 = 0;
                if (num2 != null) {
                    intValue2 = num2.intValue();
                }
                // Besides a positive position, the row view holder must be an m0_2.e_2, whose o
                // field is the grid that gets scrolled.
                if (intValue2 <= 0 || !(rowViewHolder instanceof androidx.leanback.widget.m0_2.e_2)) {
                    return;
                }
                ViewGroup gridView = ((androidx.leanback.widget.m0_2.e_2) rowViewHolder).o;
                // Posting defers the scroll to a later turn of the view's message queue, after
                // this callback returns.
                gridView.post(new ScrollToPositionTask(gridView, intValue2, 0));
                return;
            // Same flow as case 2, but for VodPlaybackFragment; only the last ScrollToPositionTask
            // argument differs, 1 instead of 0.
            default:
                VodPlaybackFragment this$04 = (VodPlaybackFragment) this.fragment;
                androidx.leanback.widget.k1_2 currentRow4 = (androidx.leanback.widget.k1_2) row;
                int initialIndex3 = VodPlaybackFragment.INITIAL_INDEX;
                Map<Long, Integer> map3 = this$04.pendingRowPositions;
                if (map3 == null) {
                    return;
                }
                Integer num3 = map3.remove(Long.valueOf(currentRow4.a()));
                int intValue3 = 0;
                if (num3 != null) {
                    intValue3 = num3.intValue();
                }
                if (intValue3 <= 0 || !(rowViewHolder instanceof androidx.leanback.widget.m0_2.e_2)) {
                    return;
                }
                ViewGroup gridView2 = ((androidx.leanback.widget.m0_2.e_2) rowViewHolder).o;
                gridView2.post(new ScrollToPositionTask(gridView2, intValue3, 1));
                return;
        }
    }
}
