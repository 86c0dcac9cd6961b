/*
 * Immutable value holding a frequency and a grid height and width, read from the JSON keys
 * "frequency", "h" and "w". equals and hashCode compare all three fields, so formulas with equal
 * numbers are interchangeable in sets and maps.
 */
package eu.obvano.data.model;



import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ThumbnailsManifestFormula {
    public final long frequency;
    public final int gridHeight;
    public final int gridWidth;

    public ThumbnailsManifestFormula(long frequency, @Json(name = "h") int gridHeight, @Json(name = "w") int gridWidth) {
        this.frequency = frequency;
        this.gridHeight = gridHeight;
        this.gridWidth = gridWidth;
    }

    /**
     * Builds a fresh instance from the arguments alone; the receiver's values are not used.
     */
    public final ThumbnailsManifestFormula copy(long frequency, @Json(name = "h") int gridHeight, @Json(name = "w") int gridWidth) {
        return new ThumbnailsManifestFormula(frequency, gridHeight, gridWidth);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThumbnailsManifestFormula)) {
            return false;
        }
        ThumbnailsManifestFormula thumbnailsManifestFormula = (ThumbnailsManifestFormula) obj;
        return this.frequency == thumbnailsManifestFormula.frequency && this.gridHeight == thumbnailsManifestFormula.gridHeight && this.gridWidth == thumbnailsManifestFormula.gridWidth;
    }

    public int hashCode() {
        long frequency = this.frequency;
        // Folds the long into an int by XOR of its two halves, then mixes in height and width with
        // factor 31. For example, frequency 5, height 2 and width 3 give (5*31+2)*31+3 = 4870.
        return (((((int) (frequency ^ (frequency >>> 32))) * 31) + this.gridHeight) * 31) + this.gridWidth;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ThumbnailsManifestFormula(frequency=");
        sb.append(this.frequency);
        sb.append(", gridHeight=");
        sb.append(this.gridHeight);
        sb.append(", gridWidth=");
        return sb.append(this.gridWidth).append(')').toString();
    }
}
