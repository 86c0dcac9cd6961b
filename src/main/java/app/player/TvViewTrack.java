/*
 * Immutable description of one TvView track, with equality and hashing over all seven fields and a
 * readable toString.
 */
package app.player;

import eu.obvano.tv.player.TrackType;

import kotlin.jvm.internal.Intrinsics;

public final class TvViewTrack implements SubtitleTrack {
	public final Integer bitrate;
	public final String id;
	public final boolean isSelected;
	public final String label;
	public final String language;
	public final int order;
	public final TrackType trackType;

	public TvViewTrack(Integer num, String str, boolean z, String str2, String str3, int i, TrackType type, int mask) {
		// trackType must be non-null, because hashCode calls it directly.
		Intrinsics.checkNotNullParameter(type, "trackType");
		bitrate = null;
		id = str;
		isSelected = z;
		label = str2;
		language = str3;
		order = i;
		trackType = type;
	}

	@Override
    public Integer getBitrate() {
        return bitrate;
    }

	@Override
    public String getLabel() {
        return label;
    }

	@Override
    public String getLanguage() {
		return language;
	}

	@Override
	public boolean isSelected() {
		return isSelected;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof TvViewTrack)) return false;
		TvViewTrack other = (TvViewTrack) o;
		// Nullable fields use null-aware comparison, so two tracks that both have a null label are
		// equal on that field.
		return Intrinsics.areEqual(bitrate, other.bitrate) && Intrinsics.areEqual(id, other.id) && isSelected == other.isSelected && Intrinsics.areEqual(label, other.label) && Intrinsics.areEqual(language, other.language) && order == other.order && trackType == other.trackType;
	}

	@Override
	public int hashCode() {
		// Combines the fields in the same order as equals with multiplier 31, so equal tracks
		// always hash alike.
		int result = bitrate == null ? 0 : bitrate.hashCode();
		result = result * 31 + (id == null ? 0 : id.hashCode());
		result = result * 31 + (isSelected ? 1 : 0);
		result = result * 31 + (label == null ? 0 : label.hashCode());
		result = result * 31 + (language == null ? 0 : language.hashCode());
		result = result * 31 + order;
		result = result * 31 + trackType.hashCode();
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("TvViewTrack(bitrate=").append(bitrate).append(", id=").append(id).append(", isSelected=").append(isSelected).append(", label=").append(label).append(", language=").append(language).append(", order=").append(order).append(", trackType=").append(trackType).append(')');
		return sb.toString();
	}
}
