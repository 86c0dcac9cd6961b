package app.player;

import java.util.Comparator;

public final class TextTrackComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Orders tracks by ascending order.
        return jc.a_2.d(((ExoPlayerTrack) a).order, ((ExoPlayerTrack) b).order);
    }
}
