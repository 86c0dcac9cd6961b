package app.player;

import app.navigation.DeviceUtils;

import java.util.Comparator;

/**
 * Sorts tracks by ascending order; elements must be ExoPlayerTrack or the cast fails.
 */
public final class TextTrackComparator<T> implements Comparator<T> {
	@Override
	public int compare(T t1, T t2) {
		int i1 = ((ExoPlayerTrack) t1).order;
		int i2 = ((ExoPlayerTrack) t2).order;
		return DeviceUtils.compareValues(i1, i2);
	}
}
