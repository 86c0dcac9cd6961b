/*
 * Holds one immutable track description for a media player, exposed through the SubtitleTrack
 * getters: its index, selection flag, label, language, sort order, type and bitrate. equals,
 * hashCode and toString each cover all seven fields, so two instances are equal only when every
 * field matches.
 */
package app.player;

import eu.obvano.tv.player.TrackType;

import kotlin.jvm.internal.Intrinsics;

public final class MediaPlayerTrack implements SubtitleTrack {
    public final Integer bitrate;
    public final int index;
    public final boolean isSelected;
    public final String label;
    public final String language;
    public final int order;
    public final TrackType trackType;

    public MediaPlayerTrack(Integer bitrate, int index, boolean isSelected, String label, String language, int order, TrackType trackType, int mask) {
        // trackType is the only argument checked; label and language may be null.
        Intrinsics.checkNotNullParameter(trackType, "trackType");
        this.bitrate = null;
        this.index = index;
        this.isSelected = isSelected;
        this.label = label;
        this.language = language;
        this.order = order;
        this.trackType = trackType;
    }

    @Override
    public final Integer getBitrate() {
        return this.bitrate;
    }

    /**
     * Compares the fields in declaration order and stops at the first difference. bitrate, label
     * and language use null-aware equality, and trackType is compared by reference.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaPlayerTrack)) {
            return false;
        }
        MediaPlayerTrack other = (MediaPlayerTrack) o;
        if (!Intrinsics.areEqual(this.bitrate, other.bitrate)) {
            return false;
        }
        if (this.index != other.index) {
            return false;
        }
        if (this.isSelected != other.isSelected) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, other.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, other.language)) {
            return false;
        }
        if (this.order != other.order) {
            return false;
        }
        return this.trackType == other.trackType;
    }

    @Override
    public final String getLabel() {
        return this.label;
    }

    @Override
    public final String getLanguage() {
        return this.language;
    }

    @Override
    public final boolean isSelected() {
        return this.isSelected;
    }

    @Override
    public final int hashCode() {
        // For each field, multiplies by 31 and adds that field's hash, in the order equals uses,
        // so equal instances hash alike. A null counts as 0 and isSelected as 1 or 0. trackType
        // cannot be null after the constructor check.
        Integer num = this.bitrate;
        int result = num == null ? 0 : num.hashCode();
        result = result * 31 + this.index;
        result = result * 31 + (this.isSelected ? 1 : 0);
        result = result * 31 + (this.label == null ? 0 : this.label.hashCode());
        result = result * 31 + (this.language == null ? 0 : this.language.hashCode());
        result = result * 31 + this.order;
        return this.trackType.hashCode() + result * 31;
    }

    @Override
    public final String toString() {
        // Prints MediaPlayerTrack(...) with every field in declaration order; null fields print as
        // null.
        StringBuilder sb = new StringBuilder("MediaPlayerTrack(bitrate=");
        sb.append(this.bitrate);
        sb.append(", index=");
        sb.append(this.index);
        sb.append(", isSelected=");
        sb.append(this.isSelected);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", language=");
        sb.append(this.language);
        sb.append(", order=");
        sb.append(this.order);
        sb.append(", trackType=");
        sb.append(this.trackType);
        sb.append(')');
        return sb.toString();
    }
}
