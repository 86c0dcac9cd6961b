/*
 * Orders ExoPlayerTrack entries by ascending order value; other argument types fail the cast.
 */
package app.player;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class TrackComparator<T> implements Comparator {
    @Override
    public final int compare(final Object a, final Object b) {
        return ComparisonsKt.compareValues(((ExoPlayerTrack) a).order, ((ExoPlayerTrack) b).order);
    }
}
