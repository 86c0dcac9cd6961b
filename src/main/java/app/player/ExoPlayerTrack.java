/*
 * Holds one immutable description of a track: its group and track position, ids, MIME type,
 * bitrate, language, label, sort order, selection flag and type. The masked constructor and the
 * static copy let callers supply only some fields. The constructor nulls or zeroes the masked
 * arguments, and copy takes the masked fields from an existing track. equals, hashCode and
 * toString each cover all eleven fields, so two tracks are equal only when every field matches.
 */
package app.player;

import eu.obvano.tv.player.TrackType;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ExoPlayerTrack implements SubtitleTrack {
    public final Integer bitrate;
    public final int groupIndex;
    public final String id;
    public final boolean isSelected;
    public final String label;
    public final String language;
    public final int order;
    public final String pid;
    public final String sampleMimeType;
    public final int trackIndex;
    public final TrackType trackType;

    public ExoPlayerTrack(Integer bitrate, int groupIndex, String id, boolean isSelected, String label, String language, int order, String pid, String sampleMimeType, int trackIndex, TrackType trackType) {
        // trackType is the only argument checked; bitrate, id, label, language, pid and
        // sampleMimeType may all be null.
        Intrinsics.checkNotNullParameter(trackType, "trackType");
        this.bitrate = bitrate;
        this.groupIndex = groupIndex;
        this.id = id;
        this.isSelected = isSelected;
        this.label = label;
        this.language = language;
        this.order = order;
        this.pid = pid;
        this.sampleMimeType = sampleMimeType;
        this.trackIndex = trackIndex;
        this.trackType = trackType;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public ExoPlayerTrack(Integer bitrate, int groupIndex, String id, boolean isSelected, String label, String language, int order, String pid, String sampleMimeType, int trackIndex, TrackType trackType, int mask) {
        // Example: mask 0x30 builds the track with label and language null and keeps every other
        // argument. Bits 2, 4, 8 and those above 0x40 have no effect here.
        this((mask & 1) != 0 ? null : bitrate, groupIndex, id, isSelected, (mask & 0x10) != 0 ? null : label,
                (mask & 0x20) != 0 ? null : language, (mask & 0x40) != 0 ? 0 : order, pid, sampleMimeType, trackIndex,
                trackType);
    }

    /**
     * Each set bit keeps the old track's field instead of the argument, in declaration order from
     * bit 1 for bitrate up to 1024 for trackType. Example: mask 2039 (2047 without bit 8) returns
     * a copy that differs only in taking isSelected from the argument.
     */
    public static ExoPlayerTrack copy(ExoPlayerTrack exoPlayerTrack, Integer bitrate, int groupIndex, String id, boolean isSelected, String label, String language, int order, String pid, String sampleMimeType, int trackIndex, TrackType trackType, int mask) {
        TrackType newTrackType = trackType;
        Integer newBitrate = (mask & 1) != 0 ? exoPlayerTrack.bitrate : bitrate;
        if ((mask & 2) != 0) {
            groupIndex = exoPlayerTrack.groupIndex;
        }
        int newGroupIndex = groupIndex;
        String newId = (mask & 4) != 0 ? exoPlayerTrack.id : id;
        boolean newIsSelected = (mask & 8) != 0 ? exoPlayerTrack.isSelected : isSelected;
        String newLabel = (mask & 16) != 0 ? exoPlayerTrack.label : label;
        String newLanguage = (mask & 32) != 0 ? exoPlayerTrack.language : language;
        int newOrder = (mask & 64) != 0 ? exoPlayerTrack.order : order;
        String newPid = (mask & 128) != 0 ? exoPlayerTrack.pid : pid;
        String newSampleMimeType = (mask & 256) != 0 ? exoPlayerTrack.sampleMimeType : sampleMimeType;
        int newTrackIndex = (mask & 512) != 0 ? exoPlayerTrack.trackIndex : trackIndex;
        // trackType stays the passed value unless bit 1024 is set; a null value throws at the
        // null check below.
        if ((mask & 1024) != 0) {
            newTrackType = exoPlayerTrack.trackType;
        }
        Objects.requireNonNull(exoPlayerTrack);
        Intrinsics.checkNotNullParameter(newTrackType, "trackType");
        return new ExoPlayerTrack(newBitrate, newGroupIndex, newId, newIsSelected, newLabel, newLanguage, newOrder, newPid, newSampleMimeType, newTrackIndex, newTrackType);
    }

    @Override
    public final Integer getBitrate() {
        return this.bitrate;
    }

    /**
     * Compares the fields in declaration order and stops at the first difference. Reference fields
     * use null-aware equality, and trackType is compared by reference.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExoPlayerTrack)) {
            return false;
        }
        ExoPlayerTrack other = (ExoPlayerTrack) o;
        if (!Intrinsics.areEqual(this.bitrate, other.bitrate)) {
            return false;
        }
        if (this.groupIndex != other.groupIndex) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, other.id)) {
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
        if (!Intrinsics.areEqual(this.pid, other.pid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sampleMimeType, other.sampleMimeType)) {
            return false;
        }
        if (this.trackIndex != other.trackIndex) {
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
        // For each field, multiplies the result by 31 and adds that field's hash, in the same
        // order that equals checks them, so equal tracks hash alike. A null counts as 0 and
        // isSelected as 1 or 0. trackType is non-null after the constructor check, so its hashCode
        // call needs no null test.
        Integer num = this.bitrate;
        int result = num == null ? 0 : num.hashCode();
        result = result * 31 + this.groupIndex;
        result = result * 31 + (this.id == null ? 0 : this.id.hashCode());
        result = result * 31 + (this.isSelected ? 1 : 0);
        result = result * 31 + (this.label == null ? 0 : this.label.hashCode());
        result = result * 31 + (this.language == null ? 0 : this.language.hashCode());
        result = result * 31 + this.order;
        result = result * 31 + (this.pid == null ? 0 : this.pid.hashCode());
        result = result * 31 + (this.sampleMimeType == null ? 0 : this.sampleMimeType.hashCode());
        result = result * 31 + this.trackIndex;
        return this.trackType.hashCode() + result * 31;
    }

    @Override
    public final String toString() {
        // Produces ExoPlayerTrack(bitrate=..., ..., trackType=...) with every field in declaration
        // order; null fields print as null.
        StringBuilder sb = new StringBuilder("ExoPlayerTrack(bitrate=");
        sb.append(this.bitrate);
        sb.append(", groupIndex=");
        sb.append(this.groupIndex);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", isSelected=");
        sb.append(this.isSelected);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", language=");
        sb.append(this.language);
        sb.append(", order=");
        sb.append(this.order);
        sb.append(", pid=");
        sb.append(this.pid);
        sb.append(", sampleMimeType=");
        sb.append(this.sampleMimeType);
        sb.append(", trackIndex=");
        sb.append(this.trackIndex);
        sb.append(", trackType=");
        sb.append(this.trackType);
        sb.append(')');
        return sb.toString();
    }
}
