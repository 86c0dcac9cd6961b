/*
 * Converts between Date and epoch-millisecond Long in both directions. Room uses the two annotated
 * methods, and the three extra names delegate to them. Both directions let null through.
 */
package converters;

import androidx.room.TypeConverter;
import java.util.Date;

/**
 * Room type converter: dates are stored as epoch milliseconds (null stays null). The DAOs call
 * the same conversion under the names toTimestamp/toLong/dateToTimestamp and
 * toDate/fromTimestamp.
 */
public final class DateConverter {
    public DateConverter() {
    }

    /** The DAOs pass an unused selector to the constructor. */
    public DateConverter(int unused) {
    }

    @TypeConverter
    public Long toTimestamp(Date date) {
        // Keeps millisecond precision: a Date 1.5 seconds after the epoch gives 1500.
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public Date toDate(Long timestamp) {
        // Round-trips exactly with toTimestamp, because both sides use milliseconds.
        return timestamp == null ? null : new Date(timestamp);
    }

    public Long toLong(Date date) {
        return toTimestamp(date);
    }

    public Long dateToTimestamp(Date date) {
        return toTimestamp(date);
    }

    public Date fromTimestamp(Long timestamp) {
        return toDate(timestamp);
    }
}
