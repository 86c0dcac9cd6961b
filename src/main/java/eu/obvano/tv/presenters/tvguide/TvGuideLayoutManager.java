/*
 * Places every guide cell from a (row, item) pair. getCellRect turns the pair into a screen
 * rectangle using the time window, the fixed sizes and the scroll offsets, and fill rebuilds the
 * visible cells through addCell after every layout or scroll. Rows 0 to 2 are the half-hour
 * labels, a full-width header strip and the now line; each row r from 3 on is channel r-3, whose
 * item 0 is the channel cell and item k its event k-1. scrollX and scrollY are the only mutable
 * state. The focus hooks turn focus moves into scrolls that bring cells clear of the fixed column
 * and header.
 */
package eu.obvano.tv.presenters.tvguide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import eu.obvano.tv.views.TvGuideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import mg.izytv.izytv.R;

/**
 * Lays the TV guide out on a time axis: an event's x comes from its start time and its width from
 * its duration, one row per channel below the time header. The channel column (item 0 of channel
 * rows) stays put horizontally and the time header (rows 0-2) vertically, while the events scroll
 * under them. A scroll against an edge of the loaded guide is told to {@link #layoutListener},
 * which pages in the previous or next day or channels.
 */
public class TvGuideLayoutManager extends TvGuideRecyclerView.LayoutManager {

    /** Told when the user scrolls against an edge of the loaded guide. */
    public interface Listener {
        void onLeftReached();

        void onRightReached();

        void onTopReached();

        void onBottomReached();
    }

    /** The time header has one label per half hour. */
    private static final long SLOT_MILLIS = 30 * 60 * 1000L;

    public Listener layoutListener;
    /** Focus moves scroll smoothly (full-screen guide) or jump (guide inside the player). */
    public final boolean smoothScroll;
    public final int channelColumnWidth;
    public final int rowHeight;
    public final int headerHeight;
    public final int nowLineWidth;
    public final float pixelsPerMilli;
    /**
     * Pixels of content scrolled off the left edge. Every scroll and layout keeps it between 0 and
     * getContentWidth() - getWidth(), and it is 0 when the content is narrower than the view.
     */
    private int scrollX;
    /**
     * Pixels scrolled off the top, clamped the same way against getContentHeight().
     */
    private int scrollY;

    public TvGuideLayoutManager(Context context, boolean smoothScroll) {
        Resources resources = context.getResources();
        this.smoothScroll = smoothScroll;
        this.channelColumnWidth = resources.getDimensionPixelSize(R.dimen.tv_guide_channel_column_width);
        this.rowHeight = resources.getDimensionPixelSize(R.dimen.tv_guide_row_height);
        this.headerHeight = resources.getDimensionPixelSize(R.dimen.tv_guide_time_header_height);
        // 2dp rounded to whole pixels, and never less than one pixel.
        this.nowLineWidth = Math.max(1, Math.round(2 * resources.getDisplayMetrics().density));
        // Example: a width per hour of 600 px gives 600 / 3,600,000 px per millisecond, so thirty
        // minutes span 300 px.
        this.pixelsPerMilli = resources.getDimensionPixelSize(R.dimen.tv_guide_width_per_hour) / 3_600_000f;
    }

    /** x of a time in the unscrolled grid: right of the channel column, by time since the guide's start. */
    public int timeToX(long time) {
        // Example: with a 200 px column and 600 px per hour, a time 90 minutes after the window's
        // start maps to 200 + 900 = 1100. Times before the start land left of the column's edge.
        return channelColumnWidth + Math.round((time - getStartTime()) * pixelsPerMilli);
    }

    public int getContentWidth() {
        // The x of the window's end. For example, a 24-hour window at 600 px per hour is 200 +
        // 14,400 px wide.
        return timeToX(getEndTime());
    }

    public int getContentHeight() {
        // Example: 50 channels of 100 px under an 80 px header give 5,080 px.
        return headerHeight + getChannelCount() * rowHeight;
    }

    /**
     * Where a cell stands on screen (scroll applied), or null when it has no place. Events are cut
     * to the guide's time window.
     */
    public Rect getCellRect(int row, int item) {
        Rect rect;
        // Row 0: item 0 is the corner above the channel column, and item k is the k-th half-hour
        // slot from the window's start. For example, item 2 spans start+30min to start+60min,
        // which is 500 to 800 px before scrolling.
        if (row == 0) {
            rect = item == 0 ? new Rect(0, 0, channelColumnWidth, headerHeight)
                    : new Rect(timeToX(getStartTime() + SLOT_MILLIS * (item - 1)) - scrollX, 0,
                            timeToX(getStartTime() + SLOT_MILLIS * item) - scrollX, headerHeight);
        } else if (row == 1) {
            // Row 1 spans the full view width at header height and ignores both scroll offsets.
            rect = new Rect(0, 0, getWidth(), headerHeight);
        } else if (row == 2) {
            // The line's x follows the clock on every fill and shifts with scrollX; the line runs
            // the full height of the view.
            int x = timeToX(System.currentTimeMillis()) - scrollX;
            rect = new Rect(x, 0, x + nowLineWidth, getHeight());
        } else {
            // Channel rows sit under the header, shifted up by scrollY. Example: with 100 px rows
            // and an 80 px header, row 5 starts at 280 - scrollY.
            int top = headerHeight + (row - 3) * rowHeight - scrollY;
            if (item == 0) {
                rect = new Rect(0, top, channelColumnWidth, top + rowHeight);
            } else {
                // The adapter returns the event's start and end times; null means there is no such
                // event, and the cell gets no place.
                Pair<Long, Long> range = recyclerView.getAdapter().getTimeRange(row - 3, item - 1);
                if (range == null) {
                    return null;
                }
                // An event that began before the window starts at the column's edge. An event
                // lying wholly outside the window gets an end before its start, giving a width
                // that addCell skips.
                long start = Math.max(range.first, getStartTime());
                long end = Math.min(range.second, getEndTime());
                rect = new Rect(timeToX(start) - scrollX, top, timeToX(end) - scrollX, top + rowHeight);
            }
        }
        return rect;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new TvGuideRecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new TvGuideRecyclerView.LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams
                ? new TvGuideRecyclerView.LayoutParams((ViewGroup.MarginLayoutParams) lp)
                : new TvGuideRecyclerView.LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof TvGuideRecyclerView.TvGuideLayoutParams;
    }

    /**
     * Both axes scroll; the channel column and time header stay in place because getCellRect
     * ignores the offset on their fixed axis.
     */
    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // guidescreen: nothing is laid out before the adapter has a guide (no time window yet).
        if (recyclerView == null || state.getItemCount() == 0 || getEndTime() <= getStartTime()) {
            // Recycling every view ensures no cells from an earlier guide stay on screen.
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Clamps again after the guide or view size has changed. min is applied first and max
        // second, so content narrower than the view pins the offset at 0. Example: content 1500 px
        // and view 1920 px give min -420, then max 0.
        scrollX = Math.max(0, Math.min(scrollX, getContentWidth() - getWidth()));
        scrollY = Math.max(0, Math.min(scrollY, getContentHeight() - getHeight()));
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: with content 2920 px and a view of 1920 px, the largest offset is 1000. At
        // scrollX 1000, dx 50 gives target 1000 and consumed 0, which reports the right edge to
        // the listener. A scroll that only partly fits is clamped without a report; the listener
        // hears only on the next push.
        int target = Math.max(0, Math.min(scrollX + dx, getContentWidth() - getWidth()));
        int consumed = target - scrollX;
        if (dx != 0 && consumed == 0 && layoutListener != null) {
            if (dx > 0) {
                layoutListener.onRightReached();
            } else {
                layoutListener.onLeftReached();
            }
        }
        scrollX = target;
        fill(recycler);
        // The returned amount tells RecyclerView how much of dx actually moved.
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Same clamping and edge report as the horizontal case, measured against
        // getContentHeight().
        int target = Math.max(0, Math.min(scrollY + dy, getContentHeight() - getHeight()));
        int consumed = target - scrollY;
        if (dy != 0 && consumed == 0 && layoutListener != null) {
            if (dy > 0) {
                layoutListener.onBottomReached();
            } else {
                layoutListener.onTopReached();
            }
        }
        scrollY = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        // A negative row means the position has no cell, so nothing scrolls.
        TvGuideRecyclerView.IndexPath path = recyclerView.getAdapter().getIndexPath(position);
        Rect rect = path.row < 0 ? null : getCellRect(path.row, path.item);
        if (rect != null) {
            // Puts the cell at the top left corner of the event area.
            if (path.item > 0) {
                scrollX += rect.left - channelColumnWidth;
            }
            if (path.row >= 3) {
                scrollY += rect.top - headerHeight;
            }
            // The new offsets may overshoot the content; onLayoutChildren clamps them before it
            // fills.
            requestLayout();
        }
    }

    /** Scrolls a focused cell into the event area, clear of the channel column and time header. */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
            boolean immediate, boolean focusedChildVisible) {
        TvGuideRecyclerView.TvGuideLayoutParams lp = (TvGuideRecyclerView.TvGuideLayoutParams) child.getLayoutParams();
        // rect is in the child's coordinates; adding the child's position turns it into the view's
        // coordinates.
        int left = child.getLeft() + rect.left;
        int top = child.getTop() + rect.top;
        int dx = 0;
        int dy = 0;
        if (lp.item > 0) {
            // right counts at most the event area's width, so a cell wider than that area is
            // aligned by its left edge. Example: view 1920 px, column 200 px, cell at 1500 px and
            // 2000 px wide. right = 1500 + 1720 = 3220 and dx = 1300, which brings the cell's left
            // edge to 200.
            int right = left + Math.min(rect.width(), getWidth() - channelColumnWidth);
            // A cell hidden under the column gets a negative dx that uncovers it. A cell already
            // inside the area gets dx 0.
            dx = left < channelColumnWidth ? left - channelColumnWidth : Math.max(0, right - getWidth());
        }
        // Only channel rows scroll vertically. Header rows never ask for a vertical scroll, and
        // item-0 cells never ask for a horizontal one.
        if (lp.row >= 3) {
            int bottom = top + rect.height();
            dy = top < headerHeight ? top - headerHeight : Math.max(0, bottom - getHeight());
        }
        if (dx == 0 && dy == 0) {
            return false;
        }
        // immediate is RecyclerView's request for an instant scroll. With smoothScroll false, the
        // scroll always jumps.
        if (smoothScroll && !immediate) {
            parent.smoothScrollBy(dx, dy);
        } else {
            parent.scrollBy(dx, dy);
        }
        return true;
    }

    /**
     * browse: the focused cell taken off and put back by a scroll's relayout keeps that scroll
     * (else a cell wider than the screen would be scrolled back, and Right could never pass it).
     */
    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        // Returning true tells RecyclerView the focus change is handled, so it skips its own
        // scroll to the child. A newly focused child gets false and is scrolled through
        // requestChildRectangleOnScreen.
        return parent.getFocusedChild() == child;
    }

    /** Nothing further on screen: scroll one half hour or one row that way and look again. */
    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler,
            RecyclerView.State state) {
        // Example: at 600 px per hour, one step is 300 px.
        int step = Math.round(SLOT_MILLIS * pixelsPerMilli);
        int consumed;
        switch (direction) {
            case View.FOCUS_LEFT:
                consumed = scrollHorizontallyBy(-step, recycler, state);
                break;
            case View.FOCUS_RIGHT:
                consumed = scrollHorizontallyBy(step, recycler, state);
                break;
            case View.FOCUS_UP:
                consumed = scrollVerticallyBy(-rowHeight, recycler, state);
                break;
            case View.FOCUS_DOWN:
                consumed = scrollVerticallyBy(rowHeight, recycler, state);
                break;
            default:
                return null;
        }
        // Nothing consumed means an edge was hit, and the scroll call has already told the
        // listener. After a real scroll, fill has added the newly visible cells, so FocusFinder
        // can search among them.
        return consumed == 0 ? null
                : android.view.FocusFinder.getInstance().findNextFocus(recyclerView, focused, direction);
    }

    /**
     * Adds the cells on screen: events first, then the channel column over them, then the time
     * header, and the "now" line on top.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Every attached view goes to scrap, and each visible cell takes one back through
        // getViewForPosition. A cell that is still on screen therefore reuses its view.
        detachAndScrapAttachedViews(recycler);
        int channels = getChannelCount();
        // Example: 100 px rows, an 80 px header, a 1080 px view and scrollY 250 give first 2 and
        // last 12, so rows 5 to 15 are added. last is capped at the final channel.
        int first = Math.max(0, scrollY / rowHeight);
        int last = Math.min(channels - 1, (scrollY + getHeight() - headerHeight) / rowHeight);
        // Views draw in the order they are added, with later views on top. That is why events come
        // before the channel column and the header.
        for (int row = 3 + first; row <= 3 + last; row++) {
            for (int item = 1; item < getColumnCount(row); item++) {
                addCell(recycler, row, item);
            }
        }
        for (int row = 3 + first; row <= 3 + last; row++) {
            addCell(recycler, row, 0);
        }
        addCell(recycler, 1, 0);
        for (int item = 1; item < getColumnCount(0); item++) {
            addCell(recycler, 0, item);
        }
        addCell(recycler, 0, 0);
        // The now line is added only when the adapter reports an item in row 2.
        if (getColumnCount(2) > 0) {
            addCell(recycler, 2, 0);
        }
        // Scrap views not taken back are now off screen. They are copied to a list first because
        // recycling a view removes it from the scrap list.
        List<RecyclerView.ViewHolder> unused = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : unused) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    private void addCell(RecyclerView.Recycler recycler, int row, int item) {
        Rect rect = getCellRect(row, item);
        // A cell with no place, no width (such as an event outside the window) or lying wholly off
        // screen gets no view.
        if (rect == null || rect.width() <= 0 || !rect.intersects(0, 0, getWidth(), getHeight())) {
            return;
        }
        // getFlatPosition turns the (row, item) pair into the adapter position.
        View view = recycler.getViewForPosition(getFlatPosition(row, item));
        addView(view);
        TvGuideRecyclerView.TvGuideLayoutParams lp = (TvGuideRecyclerView.TvGuideLayoutParams) view.getLayoutParams();
        // row and item are stored on the params for requestChildRectangleOnScreen to read.
        lp.row = row;
        lp.item = item;
        Rect insets = new Rect();
        calculateItemDecorationsForChild(view, insets);
        // Measured exactly to the rect minus the decoration insets, never below 0. layoutDecorated
        // then places the view with those insets around it.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(Math.max(0, rect.width() - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(0, rect.height() - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
        layoutDecorated(view, rect.left, rect.top, rect.right, rect.bottom);
    }
}
