/*
 * Lays out a TvGuideRecyclerView driven by TvGuideLayoutManager at exactly 1000 by 1000 pixels in
 * a Robolectric Activity, using a fixed Guide adapter, and checks where cells land. The expected
 * left edge is channelColumnWidth plus the event's offset from getStartTime, scaled by
 * tv_guide_width_per_hour; the width is the duration scaled the same way. The expected top is
 * headerHeight plus rowHeight. Cells are found by their TvGuideLayoutParams row and item: items 1
 * and 2 of row 4 are the events and item 0 is the channel cell. A horizontal scroll by half an
 * hour must shift the events while the channel cell stays at 0.
 */
package eu.obvano.tv.presenters.tvguide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import eu.obvano.tv.views.TvGuideRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mg.izytv.izytv.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // MainApp is not built yet
public class TvGuideLayoutManagerTest {
    private static final long HOUR = 3_600_000L;
    private static final long START = 1_700_000_000_000L;

    /** Guide of 4 hours, two channels; channel 1 has events 0:30-1:00 and 1:30-3:00. */
    static final class Guide extends TvGuideRecyclerView.TvGuideAdapter<RecyclerView.ViewHolder> {
        /**
         * The times are in milliseconds from START; getProgramCount and getTimeRange ignore the
         * channel, so both channels report these same two events.
         */
        final long[][] events = {{START + HOUR / 2, START + HOUR}, {START + 3 * HOUR / 2, START + 3 * HOUR}};

        @Override public int getChannelCount() { return 2; }
        @Override public int getProgramCount(int channel) { return events.length; }
        @Override public Pair<Long, Long> getTimeRange(int channel, int program) {
            return new Pair<>(events[program][0], events[program][1]);
        }
        @Override public long getStartTime() { return START; }
        @Override public long getEndTime() { return START + 4 * HOUR; }
        @Override public void bindCell(RecyclerView.ViewHolder holder, int row, int item) { }
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }
    }

    /**
     * Scans only the children that are laid out and throws an AssertionError when no child has the
     * given row and item.
     */
    private static View cell(TvGuideRecyclerView guide, int row, int item) {
        for (int i = 0; i < guide.getChildCount(); i++) {
            TvGuideRecyclerView.TvGuideLayoutParams lp = (TvGuideRecyclerView.TvGuideLayoutParams) guide.getChildAt(i).getLayoutParams();
            if (lp.row == row && lp.item == item) {
                return guide.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + row + "," + item);
    }

    @Test
    public void eventsStandAtTheirStartTimeAndSpanTheirDurationInTheirChannelRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TvGuideRecyclerView guide = new TvGuideRecyclerView(activity, null);
        TvGuideLayoutManager manager = new TvGuideLayoutManager(activity, false);
        guide.setAdapter(new Guide());
        guide.setLayoutManager(manager);
        activity.setContentView(guide);
        // Measuring with EXACTLY 1000 in both directions and then calling layout gives the guide a
        // fixed size, and the children are only created during layout.
        guide.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        guide.layout(0, 0, 1000, 1000);

        int hour = activity.getResources().getDimensionPixelSize(R.dimen.tv_guide_width_per_hour);
        View first = cell(guide, 4, 1);
        View second = cell(guide, 4, 2);
        // For example, with 200 px per hour the first event starts at channelColumnWidth + 100 and
        // is 100 px wide, and the second starts at channelColumnWidth + 300 and is 300 px wide.
        assertEquals(manager.channelColumnWidth + hour / 2, first.getLeft());
        assertEquals(hour / 2, first.getWidth());
        assertEquals(manager.channelColumnWidth + 3 * hour / 2, second.getLeft());
        assertEquals(3 * hour / 2, second.getWidth());
        // The event cell lies one rowHeight below the header.
        assertEquals(manager.headerHeight + manager.rowHeight, first.getTop());
        assertEquals(manager.rowHeight, second.getHeight());
        // The channel cell of the same row starts at the very left of the guide.
        assertEquals(0, cell(guide, 4, 0).getLeft());

        // Scrolling moves the events under the channel column, which stays put.
        guide.scrollBy(hour / 2, 0);
        // The first event started half an hour past the channel column, so after scrolling by hour
        // / 2 its left edge is channelColumnWidth + hour / 2 − hour / 2 = channelColumnWidth.
        assertEquals(manager.channelColumnWidth, cell(guide, 4, 1).getLeft());
        assertEquals(0, cell(guide, 4, 0).getLeft());
    }
}
