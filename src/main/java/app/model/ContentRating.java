/*
 * Immutable Room row keyed by age, so each age maps to at most one image; getImage and getImageUrl
 * both return the same field under two names.
 */
package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The image shown for a content (age) rating, cached in the `Rating` table by age. */
@Entity(tableName = "Rating")
public final class ContentRating {
    @PrimaryKey public final int age;
    public final String image;

    public ContentRating(int age, String image) {
        this.age = age;
        this.image = image;
    }

    public int getAge() {
        return age;
    }

    public String getImage() {
        return image;
    }

    /** The rating's image address, as the hover cards read it. */
    public String getImageUrl() {
        return image;
    }
}
