package app.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import java.util.List;

/** A live TV or radio channel of the subscription, cached in the `Channel` table (mapped from ChannelDto); categoryId holds the ids of its channel categories, catchupDuration and epgOffset are minutes. */
@Entity(tableName = "Channel")
public final class Channel {
    @NonNull public final List<Long> categoryId;
    public final int catchupDuration;
    public final String description;
    public final int epgOffset;
    public final String externalId;
    @PrimaryKey public final long id;
    public final boolean locked;
    public final boolean subscribed;
    public final String logoUrl;
    @NonNull public final String name;
    public final int number;
    public final Integer parentalRating;
    public final int position;
    public final String previewUrl;
    public final String streamUrl;
    public final String type;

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
    }

    /** Whether the channel asks for the profile PIN: it carries a parental rating above zero. */
    public boolean isPinProtected() {
        return parentalRating != null && parentalRating > 0;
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
