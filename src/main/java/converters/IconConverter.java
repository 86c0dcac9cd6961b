/*
 * Turns an Icon into bytes by writing it into an Android Parcel and marshalling it, and reads it
 * back through Icon.CREATOR. Null passes through in both directions.
 */
package converters;

import android.graphics.drawable.Icon;
import android.os.Parcel;
import androidx.room.TypeConverter;

/** Room type converter: a notification's icon is stored as its parcelled bytes. */
public final class IconConverter {
    @TypeConverter
    public byte[] toBytes(Icon icon) {
        if (icon == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            icon.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            // recycle in finally returns the parcel to its pool even when writing or marshalling
            // throws.
            parcel.recycle();
        }
    }

    @TypeConverter
    public Icon fromBytes(byte[] bytes) {
        if (bytes == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data, so it is reset to 0
            // before createFromParcel reads.
            parcel.setDataPosition(0);
            return Icon.CREATOR.createFromParcel(parcel);
        } finally {
            // The parcel is recycled after the Icon is built, whether or not reading threw.
            parcel.recycle();
        }
    }

    /** Same as {@link #fromBytes}, as the system notification loader names it. */
    public Icon toIcon(byte[] bytes) {
        return fromBytes(bytes);
    }
}
