/*
 * Orders text tracks ascending by their order field, compared through Kotlin's compareValues.
 */
package app.player;

import java.util.Comparator;

public final class TextTrackComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((ExoPlayerTrack) a).order, ((ExoPlayerTrack) b).order);
    }
}
