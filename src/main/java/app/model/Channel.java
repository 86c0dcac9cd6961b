/*
 * Immutable Room row for one channel. Room reads and writes the sixteen stored fields through the
 * single constructor, whose parameters match them by name. The @Ignore fields are not columns; the
 * same constructor fills them from the stored ones. Every derived value is therefore computed
 * once, always agrees with the columns of the same instance, and never changes afterwards. Only
 * the stored fields have getters.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import java.util.List;

/** A live TV or radio channel of the subscription, cached in the `Channel` table (mapped from ChannelDto); categoryId holds the ids of its channel categories, catchupDuration and epgOffset are minutes. */
@Entity(tableName = "Channel")
public final class Channel {
    /**
     * Declared non-null; the list holds every category id the channel belongs to, so one channel
     * can appear under several categories.
     */
    @NonNull public final List<Long> categoryId;
    public final int catchupDuration;
    public final String description;
    public final int epgOffset;
    public final String externalId;
    /**
     * Primary key: the table keeps at most one row per channel id.
     */
    @PrimaryKey public final long id;
    public final boolean locked;
    public final boolean subscribed;
    public final String logoUrl;
    @NonNull public final String name;
    public final int number;
    /**
     * Nullable: null means no rating and leaves isPinProtected false.
     */
    public final Integer parentalRating;
    public final int position;
    public final String previewUrl;
    public final String streamUrl;
    public final String type;
    /** Derived, not stored: a channel outside the subscription is locked (`locked`). */
    @Ignore public final boolean isLocked;
    /** Derived, not stored: a channel with a parental rating above 0 asks for the PIN. */
    @Ignore public final boolean isPinProtected;
    /** Derived, not stored: catch-up and recording share the one window of `catchupDuration` minutes. */
    @Ignore public final boolean isRecordable;
    @Ignore public final int catchupMinutes;
    @Ignore public final int recordingMinutes;
    /** Derived, not stored: `type` as a [ChannelType]. */
    @Ignore public final ChannelType channelType;

    public Channel(@NonNull List<Long> categoryId, int catchupDuration, String description, int epgOffset, String externalId, long id, boolean locked, boolean subscribed, String logoUrl, @NonNull String name, int number, Integer parentalRating, int position, String previewUrl, String streamUrl, String type) {
        this.categoryId = categoryId;
        this.catchupDuration = catchupDuration;
        this.description = description;
        this.epgOffset = epgOffset;
        this.externalId = externalId;
        this.id = id;
        this.locked = locked;
        this.subscribed = subscribed;
        this.logoUrl = logoUrl;
        this.name = name;
        this.number = number;
        this.parentalRating = parentalRating;
        this.position = position;
        this.previewUrl = previewUrl;
        this.streamUrl = streamUrl;
        this.type = type;
        this.isLocked = locked;
        // Null is checked first because comparing a null Integer with 0 would unbox it and throw;
        // a rating of null or 0 gives false, and 12 gives true.
        this.isPinProtected = parentalRating != null && parentalRating > 0;
        // Both minute windows come from the one catchupDuration, so a channel with 120 gets 120
        // catch-up minutes and 120 recording minutes.
        this.catchupMinutes = catchupDuration;
        this.recordingMinutes = catchupDuration;
        // Zero or a negative duration makes the channel not recordable; a single minute already
        // makes it recordable.
        this.isRecordable = catchupDuration > 0;
        // Exact, case-sensitive match on the enum name: "Radio" gives Radio, while "radio", null
        // or any other string gives Channel.
        this.channelType = ChannelType.of(type);
    }

    public List<Long> getCategoryId() {
        return categoryId;
    }

    public int getCatchupDuration() {
        return catchupDuration;
    }

    public String getDescription() {
        return description;
    }

    public int getEpgOffset() {
        return epgOffset;
    }

    public String getExternalId() {
        return externalId;
    }

    public long getId() {
        return id;
    }

    public boolean getLocked() {
        return locked;
    }

    public boolean getSubscribed() {
        return subscribed;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public Integer getParentalRating() {
        return parentalRating;
    }

    public int getPosition() {
        return position;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getType() {
        return type;
    }
}
