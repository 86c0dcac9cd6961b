/*
 * A RecyclerView for a programme guide whose grid of rows and cells is flattened into one adapter
 * position space. TvGuideAdapter maps each row and item to a flat position and back. The abstract
 * LayoutManager reaches that adapter through the view it is attached to, and the item decoration
 * spaces each cell by its row and item. The view's focus and scroll helpers turn a channel and
 * programme into a row and item, and then into a child view or a flat position.
 */
package eu.obvano.tv.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class TvGuideRecyclerView extends RecyclerView {
    public TvGuideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View focusSearch(int direction) {
        // Ignores the direction and hands focus to the first focusable child in child order; the
        // normal search runs only when no child is focusable.
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            if (view.isFocusable()) {
                return view;
            }
        }

        return super.focusSearch(direction);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Only a TvGuideAdapter or null gets through, which getAdapter below relies on when it
        // narrows the type.
        if (adapter != null && !(adapter instanceof TvGuideAdapter)) {
            throw new IllegalArgumentException("Adapter is not TvGuideRecyclerView.Adapter");
        }

        super.setAdapter(adapter);
    }

    /**
     * focusCell casts each child's layout params to this type and matches its row and item, so
     * guide cells must carry these params; both fields start at 0.
     */
    public static class TvGuideLayoutParams extends RecyclerView.LayoutParams {
        public TvGuideLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public TvGuideLayoutParams(int width, int height) {
            super(width, height);
        }

        public TvGuideLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public TvGuideLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int row;
        public int item;

        @Override
        public String toString() {
            return "LayoutParams{" +
                    "row=" + row +
                    ", item=" + item +
                    '}';
        }
    }

    /**
     * Base for guide layout managers. Each getter forwards to the adapter of the attached view and
     * returns 0, -1 or 0L while detached or without an adapter. With an adapter, there is 1 fixed
     * column and there are 3 header rows, matching the adapter's grid.
     */
    public abstract static class LayoutManager extends RecyclerView.LayoutManager {
        public TvGuideRecyclerView recyclerView;

        public int getChannelCount() {
            return recyclerView != null && recyclerView.getAdapter() != null ? recyclerView.getAdapter().getChannelCount() : 0;
        }

        public int getFlatPosition(int row, int item) {
            return recyclerView != null && recyclerView.getAdapter() != null ? recyclerView.getAdapter().getFlatPosition(row, item) : -1;
        }

        public int getColumnCount(int row) {
            return recyclerView != null && recyclerView.getAdapter() != null ? recyclerView.getAdapter().getColumnCount(row) : 0;
        }

        public int getFixedColumnCount() {
            return recyclerView != null && recyclerView.getAdapter() != null ? 1 : 0;
        }

        public int getRowCount() {
            return recyclerView != null && recyclerView.getAdapter() != null ? recyclerView.getAdapter().getRowCount() : 0;
        }

        public int getHeaderRowCount() {
            return recyclerView != null && recyclerView.getAdapter() != null ? 3 : 0;
        }

        public long getEndTime() {
            return recyclerView != null && recyclerView.getAdapter() != null ? recyclerView.getAdapter().getEndTime() : 0L;
        }

        public long getStartTime() {
            return recyclerView != null && recyclerView.getAdapter() != null ? recyclerView.getAdapter().getStartTime() : 0L;
        }

        @Override
        public void onAttachedToWindow(RecyclerView view) {
            // Attaching to any other RecyclerView throws, so recyclerView is always a guide view
            // whenever it is set.
            if (!(view instanceof TvGuideRecyclerView)) {
                throw new IllegalArgumentException("RecyclerView is not EpgRecyclerView");
            }
            this.recyclerView = (TvGuideRecyclerView) view;
        }

        @Override
        public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
            this.recyclerView = null;
        }
    }

    /**
     * Header row 0 gets 8 to the right of every cell except the first and last. Channel rows get
     * 16 above each cell, plus 8 to the right of programme cells other than the last. Rows 1 and 2
     * get no offsets.
     */
    public static class TvGuideItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (!(parent instanceof TvGuideRecyclerView)) {
                return;
            }

            TvGuideRecyclerView epgView = (TvGuideRecyclerView) parent;
            int position = epgView.getChildAdapterPosition(view);
            TvGuideRecyclerView.TvGuideAdapter adapter = epgView.getAdapter();
            if (adapter != null) {
                IndexPath ip = adapter.getIndexPath(position);
                if (ip.row == 0) {
                    // Time header row
                    if (ip.item > 0 && ip.item < adapter.getColumnCount(0) - 1) {
                        outRect.right = 8;
                    }
                } else if (ip.row >= 3) {
                    // Channel rows follow the three header rows
                    outRect.top = 16;
                    if (1 <= ip.item && ip.item < adapter.getColumnCount(ip.row) - 1) {
                        outRect.right = 8;
                    }
                }
            }
        }
    }

    /**
     * A row and item address in the guide grid; getIndexPath returns (-1, -1) for a flat position
     * past the last cell.
     */
    public static class IndexPath {
        public IndexPath(int row, int item) {
            this.row = row;
            this.item = item;
        }

        public final int row;
        public final int item;

        @Override
        public String toString() {
            return "IndexPath{" +
                    "row=" + row +
                    ", item=" + item +
                    '}';
        }
    }

    /**
     * Subclasses supply the channel and programme counts, the times and bindCell; this class
     * derives the flat item count, the position mapping and the binding from them.
     */
    public abstract static class TvGuideAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract int getChannelCount();
        public abstract int getProgramCount(int channel);
        public abstract Pair<Long, Long> getTimeRange(int channel, int program);
        public abstract long getStartTime();
        public abstract long getEndTime();

        public abstract void bindCell(VH holder, int row, int item);

        /**
         * Guesses an index from where now falls in the guide span, then walks to a programme
         * around now. For example, with start S, end S+10,000, now S+4,000 and 5 programmes, f is
         * 0.4 and round(2.0) gives 2. The method returns -1 for an unknown channel or a channel
         * with no programmes.
         */
        public int findNowPlayingIndex(int channel) {
            int channelCount = getChannelCount();
            if (channel < 0 || channelCount <= channel) {
                return -1;
            }

            int programCount = getProgramCount(channel);
            if (programCount <= 0) {
                return -1;
            }

            long now = System.currentTimeMillis();
            // Clamped at 0, so a time before the guide start gives index 0; a fraction above 1 is
            // capped at the last programme by the next line.
            double f = Math.max(0.0, (double)(now - getStartTime()) / (getEndTime() - getStartTime()));
            int result = (int)Math.round(f * programCount);
            result = Math.min(result, programCount - 1);
            Pair<Long, Long> range = getTimeRange(channel, result);
            // The guess ended before now, so the method returns the first later programme still
            // running after now, or the last programme if none is.
            if (range.second < now) {
                for (int i = result + 1; i < programCount; ++i) {
                    range = getTimeRange(channel, i);
                    if (range == null) {
                        continue;
                    }

                    if (range.second > now) {
                        return Math.max(0, Math.min(i, programCount - 1));
                    }
                }

                return programCount - 1;
            } else if (range.first > now) {
                for (int i = result - 1; i >= 0; --i) {
                    range = getTimeRange(channel, i);
                    if (range == null) {
                        continue;
                    }

                    if (range.first < now) {
                        return Math.max(0, Math.min(i, programCount - 1));
                    }
                }

                return 0;
            }

            result = Math.max(0, Math.min(result, programCount - 1));

            return result;
        }

        /**
         * Adds the widths of all rows above to item. For example, with row 0 at 6 cells and rows 1
         * and 2 at 1 cell each, row 3 item 2 is at 6+1+1+2 = 10.
         */
        public int getFlatPosition(int row, int item) {
            int flatPosition = 0;
            for (int r = 0; r <= row; r++) {
                if (r < row) {
                    flatPosition += getColumnCount(r);
                } else {
                    flatPosition += item;
                }
            }
            return flatPosition;
        }

        @Override
        public int getItemCount() {
            int totalCount = 0;
            for (int row = 0; row < getRowCount(); row++) {
                totalCount += getColumnCount(row);
            }
            return totalCount;
        }

        /**
         * Reverses getFlatPosition by subtracting row widths in turn. With the widths above,
         * position 10 passes rows 0, 1 and 2 (8 cells) and lands on row 3 item 2.
         */
        public IndexPath getIndexPath(int flatPosition) {
            int position = 0;
            for (int row = 0; row < getRowCount(); row++) {
                int columnCount = getColumnCount(row);
                if (flatPosition < position + columnCount) {
                    return new IndexPath(row, flatPosition - position);
                }
                position += columnCount;
            }
            return new IndexPath(-1, -1);
        }

        /**
         * Rows 0-2 are header rows; channel rows start at 3 and have one fixed cell before the programs.
         */
        public int getColumnCount(int row) {
            if (row >= 3) {
                return getProgramCount(row - 3) + 1;
            }

            switch (row) {
                case 0 -> {
                    // One cell per 30 minutes (1.8E06 ms) of the guide, plus one
                    int slotCount = (int)Math.ceil((getEndTime() - getStartTime()) / 1.8E06) + 1;
                    // For a two-hour span, ceil(7.2E06 / 1.8E06) = 4, plus one gives 5 slots, and
                    // this extra cell makes 6 columns.
                    return slotCount + 1;
                }
                case 1, 2 -> {
                    return 1;
                }
                default -> {
                    return 0;
                }
            }
        }

        public int getRowCount() {
            return getChannelCount() + 3;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Subclasses bind by grid place and never see flat positions.
            IndexPath ip = getIndexPath(position);
            bindCell(holder, ip.row, ip.item);
        }
    }

    /**
     * Focuses the laid-out child whose params match. The first argument is treated as a row
     * (callers pass channel + 3) and clamped to a channel row; the item is clamped to at least 1,
     * so the fixed cell is skipped. A cell with no child view on screen is not focused.
     */
    public void focusCell(int channel, int program) {
        if (getAdapter() == null) {
            return;
        }

        int row = Math.max(3, Math.min(channel, getAdapter().getRowCount() - 1));
        int item = Math.max(1, Math.min(program, getAdapter().getColumnCount(channel) - 1));

        for (int i = 0; i < getChildCount(); ++i) {
            View v = getChildAt(i);
            // Every child's params must be TvGuideLayoutParams, or this cast throws.
            TvGuideLayoutParams params = (TvGuideLayoutParams)v.getLayoutParams();
            if (params.row == row && params.item == item) {
                v.requestFocus();
            }
        }
    }

    /**
     * Does nothing for an out-of-range channel or a channel without programmes.
     */
    public void focusCurrentInRow(int channel) {
        if (getAdapter() == null) {
            return;
        }

        if (channel < 0 || getAdapter().getChannelCount() <= channel) {
            return;
        }

        int index = getAdapter().findNowPlayingIndex(channel);
        if (index < 0) {
            return;
        }

        // Skip the header rows and the fixed first cell
        focusCell(channel + 3, index + 1);
    }

    /**
     * The scrolling counterpart of focusCurrentInRow: it brings the now-playing cell into view
     * without focusing it.
     */
    public void scrollToCurrentInRow(int channel) {
        if (getAdapter() == null) {
            return;
        }

        if (channel < 0 || getAdapter().getChannelCount() <= channel) {
            return;
        }

        int index = getAdapter().findNowPlayingIndex(channel);
        if (index < 0) {
            return;
        }

        // Skip the header rows and the fixed first cell
        scrollToCell(channel + 3, index + 1);
    }

    /**
     * Clamps the same way as focusCell, then scrolls by flat position; with the widths above, row
     * 3 item 2 scrolls to position 10.
     */
    public void scrollToCell(int channel, int item) {
        if (getAdapter() == null) {
            return;
        }

        int row = Math.max(3, Math.min(channel, getAdapter().getRowCount() - 1));
        int column = Math.max(1, Math.min(item, getAdapter().getColumnCount(channel) - 1));

        int flatPosition = getAdapter().getFlatPosition(row, column);
        scrollToPosition(flatPosition);
    }

    /**
     * Narrowed so callers reach the guide methods directly.
     */
    @Override
    public TvGuideAdapter getAdapter() {
        return (TvGuideAdapter) super.getAdapter();
    }

    // guidescreen: the guide screen's helpers read a cell's place through this name.

    /** The layout params the guide's layout manager gives its cells (row and item). */
    public static class LayoutParams extends TvGuideLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
