/*
 * Smoothly moves a HorizontalGridView's selection to a stored position when posted, typically to a
 * view's message queue. Both kinds end in the same setSelectedPositionSmooth call on the same
 * grid.
 */
package app.fragments;

import androidx.leanback.widget.HorizontalGridView;

import eu.obvano.tv.fragments.RecordingPlaybackFragment;
import eu.obvano.tv.fragments.YouTubePlayerFragment;

public final class ScrollRunnable implements Runnable {
    public final int type;
    public final HorizontalGridView view;
    public final int position;

    public ScrollRunnable(HorizontalGridView view, int position, int type) {
        this.type = type;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                HorizontalGridView view = (HorizontalGridView) this.view;
                int index = this.position;
                int defaultIndex = RecordingPlaybackFragment.DEFAULT_INDEX;
                // For example, position 2 animates the grid's selection to item 2. The default
                // branch behaves the same way.
                view.setSelectedPositionSmooth(index);
                return;
            }
            default: {
                HorizontalGridView view = (HorizontalGridView) this.view;
                int index = this.position;
                int noFlags = YouTubePlayerFragment.PlaybackFragment.NO_FLAGS;
                view.setSelectedPositionSmooth(index);
                return;
            }
        }
    }
}
