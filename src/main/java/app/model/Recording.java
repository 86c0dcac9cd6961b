/*
 * Immutable Room row for one recording, filled through the single all-fields constructor and read
 * through the public fields or the matching getters. The row's own id is the primary key, while
 * eventId is an ordinary column holding the programme's event id, with no unique constraint
 * declared on it here. Nothing is derived: unlike Channel, every field holds exactly what the
 * constructor was given.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import java.util.Date;

/** A recorded programme of the profile, cached in the `Recording` table by recording id and looked up by event id. */
@Entity(tableName = "Recording")
public final class Recording {
    public final String actors;
    public final Long categoryId;
    public final String categoryName;
    public final long channelId;
    public final String description;
    public final String directors;
    /**
     * start, end and timestamp are declared non-null; the annotation marks their columns NOT NULL
     * but does not check values passed in at run time.
     */
    @NonNull public final Date end;
    public final String episode;
    /**
     * A primitive long, so every recording carries an event id; it has no index or uniqueness
     * declared on this entity.
     */
    public final long eventId;
    /**
     * Nullable: a recording may have no expiration time.
     */
    public final Date expiration;
    public final Integer follow;
    public final String genres;
    /**
     * Primary key: one row per recording id, independent of eventId.
     */
    @PrimaryKey public final long id;
    public final String image;
    public final Integer imageHeight;
    public final Integer imageWidth;
    public final String imdbId;
    public final Float imdbRating;
    /**
     * Two plain flags whose getters keep the fields' own names.
     */
    public final boolean isDeviceTypeAllowed;
    public final boolean isPlayable;
    public final String origin;
    /**
     * Age of the content rating, as in Event; Kotlin also reads it as ratingAge.
     */
    public final Integer rating;
    public final String released;
    @NonNull public final Date start;
    public final String subtitle;
    @NonNull public final Date timestamp;
    public final String title;

    /**
     * Copies all 27 arguments as given, without any checks; Room calls it with column values
     * matched to the parameters by name.
     */
    public Recording(String actors, Long categoryId, String categoryName, long channelId, String description, String directors, @NonNull Date end, String episode, long eventId, Date expiration, Integer follow, String genres, long id, String image, Integer imageHeight, Integer imageWidth, String imdbId, Float imdbRating, boolean isDeviceTypeAllowed, boolean isPlayable, String origin, Integer rating, String released, @NonNull Date start, String subtitle, @NonNull Date timestamp, String title) {
        this.actors = actors;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.channelId = channelId;
        this.description = description;
        this.directors = directors;
        this.end = end;
        this.episode = episode;
        this.eventId = eventId;
        this.expiration = expiration;
        this.follow = follow;
        this.genres = genres;
        this.id = id;
        this.image = image;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.imdbId = imdbId;
        this.imdbRating = imdbRating;
        this.isDeviceTypeAllowed = isDeviceTypeAllowed;
        this.isPlayable = isPlayable;
        this.origin = origin;
        this.rating = rating;
        this.released = released;
        this.start = start;
        this.subtitle = subtitle;
        this.timestamp = timestamp;
        this.title = title;
    }

    public String getActors() {
        return actors;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getDescription() {
        return description;
    }

    public String getDirectors() {
        return directors;
    }

    public Date getEnd() {
        return end;
    }

    public String getEpisode() {
        return episode;
    }

    public long getEventId() {
        return eventId;
    }

    public Date getExpiration() {
        return expiration;
    }

    public Integer getFollow() {
        return follow;
    }

    public String getGenres() {
        return genres;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public String getImdbId() {
        return imdbId;
    }

    public Float getImdbRating() {
        return imdbRating;
    }

    /**
     * The getter has the same name as its field, which Java allows because fields and methods have
     * separate names; Kotlin sees it as the property isDeviceTypeAllowed.
     */
    public boolean isDeviceTypeAllowed() {
        return isDeviceTypeAllowed;
    }

    /**
     * Same pattern as the previous getter: isPlayable() returns the isPlayable field.
     */
    public boolean isPlayable() {
        return isPlayable;
    }

    public String getOrigin() {
        return origin;
    }

    public Integer getRating() {
        return rating;
    }

    public String getReleased() {
        return released;
    }

    public Date getStart() {
        return start;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }
}
