/*
 * Handles a v0 callback for three different fragments, chosen by kind. For the events screen, it
 * updates the date label from the reported item. For the other two, it applies a saved position
 * for the reported row. Both of those branches remove the saved entry from their map before using
 * it. Each entry is therefore applied at most once, and later callbacks for the same row do
 * nothing.
 */
package app.fragments;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.g1_2;
import androidx.leanback.widget.k1_2;
import androidx.leanback.widget.m0_2;
import androidx.leanback.widget.n1_2;
import androidx.leanback.widget.v0;

import app.home.EventCardModel;
import app.tvui.DateLabelFormatter;
import app.tvui.DiffedObjectAdapter;
import eu.obvano.tv.fragments.TvEventsFragment;
import eu.obvano.tv.fragments.VodDetailFragment;
import eu.obvano.tv.fragments.YouTubePlayerFragment;

import java.text.DateFormat;
import java.util.Map;

public final class FragmentSelectionListener implements v0 {
    public final Object fragment;
    /**
     * 0 selects TvEventsFragment, 1 VodDetailFragment.RowsFragment, and any other value
     * YouTubePlayerFragment.PlaybackFragment; the constructor's fragment must be of the matching
     * class or the cast throws ClassCastException.
     */
    public final int kind;

    public FragmentSelectionListener(Fragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // androidx.leanback.widget.v0
    public final void a(g1_2.a_2 itemViewHolder, Object item, n1_2.b_2 rowViewHolder, Object obj) {
        switch (this.kind) {
            case 0: {
                final TvEventsFragment this$0 = (TvEventsFragment) this.fragment;
                k1_2 row = (k1_2) obj;
                kotlin.reflect.KProperty<Object>[] properties = TvEventsFragment.delegatedProperties;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Items that are not event cards leave the current date label unchanged.
                if (item instanceof EventCardModel) {
                    this$0.getBinding().textViewDate.setText(DateLabelFormatter.format(this$0.x0(), (DateFormat) this$0.dateFormat.getValue(), ((EventCardModel) item).date));
                    return;
                }
                return;
            }
            case 1: {
                final VodDetailFragment.RowsFragment this$0 = (VodDetailFragment.RowsFragment) this.fragment;
                k1_2 listRow = (k1_2) obj;
                int flags = VodDetailFragment.RowsFragment.NO_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                Map<Long, Integer> map = this$0.rowPositions;
                // A null map means there are no saved positions to apply.
                if (map == null) {
                    return;
                }
                // Example: with the map {42 → 3} and a row whose a() returns 42, the entry is
                // removed and 3 is applied; the next callback for that row finds nothing. A saved
                // 0 is removed but not applied.
                Integer num = map.remove(Long.valueOf(listRow.a()));
                if (num == null) {
                    return;
                }
                int intValue = num.intValue();
                if (intValue > 0) {
                    DiffedObjectAdapter diffedObjectAdapter = this$0.adapter;
                    // The adapter must be set here, or checkNotNull throws; the row's index in the
                    // wrapped adapter's list is passed to S0 with the saved value.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(diffedObjectAdapter);
                    final int indexOf = diffedObjectAdapter.objectAdapter.f.indexOf(listRow);
                    this$0.S0(indexOf, true, new m0_2.d_2(intValue));
                    return;
                }
                return;
            }
            default: {
                final YouTubePlayerFragment.PlaybackFragment this$0 = (YouTubePlayerFragment.PlaybackFragment) this.fragment;
                k1_2 listRow2 = (k1_2) obj;
                int flags = YouTubePlayerFragment.PlaybackFragment.NO_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                Map<Long, Integer> map2 = this$0.positionsByItemId;
                if (map2 == null) {
                    return;
                }
                Integer num2 = map2.remove(Long.valueOf(listRow2.a()));
                if (num2 == null) {
                    return;
                }
                final int intValue2 = num2.intValue();
                // Only holders of type m0_2.e_2 expose the HorizontalGridView, so for other
                // holders the entry is removed but never applied.
                if (intValue2 > 0 && (rowViewHolder instanceof m0_2.e_2)) {
                    final HorizontalGridView horizontalGridView = ((m0_2.e_2) rowViewHolder).o;
                    // Posting queues GridPositionRunnable with the saved value on the grid's
                    // message queue, so it runs after this callback returns rather than during it.
                    horizontalGridView.post(new GridPositionRunnable(horizontalGridView, intValue2, 1));
                    return;
                }
                return;
            }
        }
    }
}
