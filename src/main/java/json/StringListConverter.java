/*
 * Converts Room column values both ways: lists of strings as JSON array text, and lists of long
 * ids as comma-separated text. Each pair of methods reads back what its partner writes. A null
 * value passes through as null in every direction.
 */
package json;

import androidx.room.TypeConverter;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Room type converter for lists of strings, stored as a JSON array ("[]" for an empty list, the
 * default of the notification argument columns).
 */
public final class StringListConverter {
    public StringListConverter() {
    }

    /** The DAO passes an unused selector to the constructor. */
    public StringListConverter(int unused) {
    }

    @TypeConverter
    public String toJson(List<String> list) {
        // new JSONArray(list) takes the list's elements, so ["a", "b"] is written as the text
        // ["a","b"] and an empty list as [].
        return list == null ? null : new JSONArray(list).toString();
    }

    @TypeConverter
    public List<String> fromJson(String json) {
        if (json == null) return null;
        try {
            JSONArray array = new JSONArray(json);
            List<String> list = new ArrayList<>(array.length());
            // The result list is sized from the array length, and elements keep the array's order.
            for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
            return list;
        } catch (JSONException e) {
            // Malformed text surfaces as an unchecked IllegalArgumentException that wraps the
            // JSONException, because a converter method cannot declare a checked exception.
            throw new IllegalArgumentException(e);
        }
    }

    /** Channel category ids, stored as comma-separated text. */
    @TypeConverter
    public String fromIds(List<Long> ids) {
        if (ids == null) return null;
        StringBuilder sb = new StringBuilder();
        // The separator goes before every id except the first, so [3, 7] becomes "3,7".
        for (Long id : ids) sb.append(sb.length() == 0 ? "" : ",").append(id);
        return sb.toString();
    }

    @TypeConverter
    public List<Long> toIds(String text) {
        if (text == null) return null;
        List<Long> ids = new ArrayList<>();
        // Empty parts are skipped, so the text written for an empty list reads back as an empty
        // list. A part that is not a number throws NumberFormatException.
        for (String part : text.split(",")) if (!part.isEmpty()) ids.add(Long.parseLong(part));
        return ids;
    }
}
