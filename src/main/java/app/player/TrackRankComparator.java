package app.player;

import app.navigation.DeviceUtils;

import java.util.Comparator;

/**
 * Orders tracks by their order field, lowest first.
 */
public final class TrackRankComparator<T> implements Comparator<ExoPlayerTrack> {
    @Override
    public final int compare(ExoPlayerTrack first, ExoPlayerTrack second) {
        return DeviceUtils.compareInts(first.order, second.order);
    }
}
