/*
 * Immutable Room row for one VOD title, filled through its single constructor and read through the
 * public fields or the getters; nothing is derived. Kotlin code also reads it under the details
 * screens' names defined in VodItemDetailNames.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import java.util.Date;

/** A VOD title as cached in the `Vod` table (mapped from the middleware's VodDto); timestamp is when it was stored. */
@Entity(tableName = "Vod")
public final class VodItem {
    public final String actors;
    public final Long categoryId;
    public final String categoryName;
    public final String description;
    public final String directors;
    /**
     * A primitive int, so duration is never null, unlike the boxed Integer fields around it.
     */
    public final int duration;
    /**
     * episode and season are boxed and may be null.
     */
    public final Integer episode;
    /**
     * Exposed to Kotlin as watchedSeconds, just as duration is exposed as durationSeconds.
     */
    public final Integer follow;
    public final String genres;
    /**
     * Primary key: one row per VOD id.
     */
    @PrimaryKey public final long id;
    public final String image;
    public final Integer imageHeight;
    public final Integer imageWidth;
    public final String imdbId;
    public final Float imdbRating;
    /**
     * A plain flag that Kotlin reads as isLocked.
     */
    public final boolean locked;
    public final String name;
    /**
     * Age of the content rating. getRating and getAgeRating both return it, so a title rated 12
     * gives 12 from both, and an unrated title gives null from both.
     */
    public final Integer rating;
    /**
     * Held as a Date here, whereas Event and Recording keep released as a String.
     */
    public final Date released;
    public final Integer season;
    /**
     * Declared non-null; the annotation makes the column NOT NULL but does not check values passed
     * in at run time.
     */
    @NonNull public final Date timestamp;

    public VodItem(String actors, Long categoryId, String categoryName, String description, String directors, int duration, Integer episode, Integer follow, String genres, long id, String image, Integer imageHeight, Integer imageWidth, String imdbId, Float imdbRating, boolean locked, String name, Integer rating, Date released, Integer season, @NonNull Date timestamp) {
        this.actors = actors;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.description = description;
        this.directors = directors;
        this.duration = duration;
        this.episode = episode;
        this.follow = follow;
        this.genres = genres;
        this.id = id;
        this.image = image;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.imdbId = imdbId;
        this.imdbRating = imdbRating;
        this.locked = locked;
        this.name = name;
        this.rating = rating;
        this.released = released;
        this.season = season;
        this.timestamp = timestamp;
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

    public String getDescription() {
        return description;
    }

    public String getDirectors() {
        return directors;
    }

    public int getDuration() {
        return duration;
    }

    public Integer getEpisode() {
        return episode;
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

    public boolean getLocked() {
        return locked;
    }

    public String getName() {
        return name;
    }

    public Integer getRating() {
        return rating;
    }

    public Date getReleased() {
        return released;
    }

    public Integer getSeason() {
        return season;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    // vodrec: the VOD player reads the age rating under this name.
    public Integer getAgeRating() {
        return rating;
    }
}
