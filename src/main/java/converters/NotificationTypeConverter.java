/*
 * Maps notification type ints to their names, and back by scanning typeValues for the first type
 * whose name matches the text.
 */
package converters;

import androidx.room.TypeConverter;
import app.model.NotificationType;

/** Room type converter: the int notification type (1..11) is stored as its name. */
public final class NotificationTypeConverter {
    @TypeConverter
    public String toText(int type) {
        return NotificationType.typeName(type);
    }

    @TypeConverter
    public int fromText(String text) {
        for (int type : NotificationType.typeValues()) {
            if (NotificationType.typeName(type).equals(text)) return type;
        }
        // Text that matches no type name falls back to 11.
        return 11;
    }
}
