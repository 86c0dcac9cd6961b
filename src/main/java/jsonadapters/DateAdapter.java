/*
 * Moshi adapter for java.util.Date that hands both reading and writing to Moshi's RFC 3339
 * adapter. That adapter is wrapped with nullSafe, so a JSON null reads as a null Date and a null
 * Date is written as JSON null.
 */
package jsonadapters;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;
import java.io.IOException;
import java.util.Date;

/**
 * JSON dates of the middleware: ISO-8601 / RFC 3339 text in UTC (e.g. "2024-05-01T18:30:00Z"),
 * both ways; null stays null.
 */
public final class DateAdapter extends JsonAdapter<Date> {
    private final JsonAdapter<Date> delegate = new Rfc3339DateJsonAdapter().nullSafe();

    @Override
    public Date fromJson(JsonReader reader) throws IOException {
        return delegate.fromJson(reader);
    }

    @Override
    public void toJson(JsonWriter writer, Date value) throws IOException {
        delegate.toJson(writer, value);
    }
}
