/*
 * Immutable Room row for one programme, filled through its single constructor. It has no getters
 * except getRatingId, so Java reads the public fields, and Kotlin code reads them under the detail
 * screen's names given in EventDetailNames.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import java.util.Date;

/** One EPG programme as cached in the `Event` table (mapped from the middleware's EventDto). */
@Entity(tableName = "Event")
public final class Event {
    public final String actors;
    public final Long categoryId;
    public final String categoryName;
    /**
     * A primitive long, so every event names a channel; categoryId, by contrast, is a nullable
     * Long and may be absent.
     */
    public final long channelId;
    public final String description;
    public final String directors;
    /**
     * start and end are declared non-null, making them NOT NULL columns; every other object field
     * may hold null.
     */
    @NonNull public final Date end;
    public final String episode;
    public final Integer follow;
    public final String genres;
    public final String image;
    public final Integer imageHeight;
    public final Integer imageWidth;
    public final String imdbId;
    public final Float imdbRating;
    /**
     * Primary key: one row per event id.
     */
    @PrimaryKey public final long id;
    public final String origin;
    /**
     * Age of the content rating, the same number ContentRating uses as its key; it is null when
     * the programme has no rating.
     */
    public final Integer rating;
    public final String released;
    @NonNull public final Date start;
    public final String subtitle;
    public final String title;

    public Event(String actors, Long categoryId, String categoryName, long channelId, String description, String directors,
                 @NonNull Date end, String episode, Integer follow, String genres, String image, Integer imageHeight,
                 Integer imageWidth, String imdbId, Float imdbRating, long id, String origin, Integer rating, String released,
                 @NonNull Date start, String subtitle, String title) {
        this.actors = actors;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.channelId = channelId;
        this.description = description;
        this.directors = directors;
        this.end = end;
        this.episode = episode;
        this.follow = follow;
        this.genres = genres;
        this.image = image;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.imdbId = imdbId;
        this.imdbRating = imdbRating;
        this.id = id;
        this.origin = origin;
        this.rating = rating;
        this.released = released;
        this.start = start;
        this.subtitle = subtitle;
        this.title = title;
    }

    /** The age of the content rating (the hover card looks its image up by it). */
    public Integer getRatingId() {
        // Returns rating unchanged, so an event rated 16 looks up the ContentRating row with age
        // 16, and null finds no image.
        return rating;
    }
}
