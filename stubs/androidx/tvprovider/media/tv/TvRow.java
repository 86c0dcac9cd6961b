package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import java.util.Objects;

/**
 * Part of the androidx.tvprovider stand-in (not the AndroidX code): a TV provider row held as the
 * column values it is written with. Whole numbers are kept as Long, as a cursor gives them back,
 * so a row read from the provider compares equal to the same row built anew.
 */
public abstract class TvRow {
    final ContentValues values;

    TvRow(ContentValues values) {
        this.values = values;
    }

    static ContentValues read(Cursor cursor) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String name = cursor.getColumnName(i);
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER: values.put(name, cursor.getLong(i)); break;
                case Cursor.FIELD_TYPE_FLOAT: values.put(name, cursor.getDouble(i)); break;
                case Cursor.FIELD_TYPE_STRING: values.put(name, cursor.getString(i)); break;
                case Cursor.FIELD_TYPE_BLOB: values.put(name, cursor.getBlob(i)); break;
                default: values.putNull(name);
            }
        }
        return values;
    }

    public long getId() {
        Long id = values.getAsLong(BaseColumns._ID);
        return id == null ? -1 : id;
    }

    public String getInternalProviderId() {
        return values.getAsString("internal_provider_id");
    }

    /** True when a column the update sets holds a different value here. */
    boolean changedBy(TvRow update) {
        for (String key : update.values.keySet()) {
            if (!Objects.deepEquals(update.values.get(key), values.get(key))) {
                return true;
            }
        }
        return false;
    }

    /** The values to write: without the row id and the columns only the system sets. */
    public ContentValues toContentValues() {
        ContentValues out = new ContentValues(values);
        out.remove(BaseColumns._ID);
        out.remove("browsable");
        return out;
    }
}
