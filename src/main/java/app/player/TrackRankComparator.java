package app.player;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import app.navigation.DeviceUtils;

/**
 * Orders tracks ascending by order field. Kotlin's compareValues sorts a null order first.
 */
public final class TrackRankComparator<T> implements Comparator<ExoPlayerTrack> {
    @Override
    public final int compare(ExoPlayerTrack first, ExoPlayerTrack second) {
        return ComparisonsKt.compareValues(first.order, second.order);
    }
}
