/*
 * Reads an HTTP response body into a value through a Moshi adapter, skipping any leading UTF8_BOM
 * bytes. It accepts the result only if the adapter consumed the entire document.
 */
package app.moshi;

import com.squareup.moshi.JsonDataException;

import java.io.IOException;

import retrofit2.Converter;

import okio.BufferedSource;
import okio.ByteString;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;

import okhttp3.ResponseBody;

public final class MoshiResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public static final ByteString UTF8_BOM = ByteString.Companion.decodeHex("EFBBBF");
    public final JsonAdapter<T> adapter;

    public MoshiResponseBodyConverter(JsonAdapter<T> jsonAdapter) {
        this.adapter = jsonAdapter;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // The body is closed in the finally block whether parsing succeeds or throws.
        BufferedSource source = responseBody.source();
        try {
            // The bytes are peeked without being consumed, and skipped only when the body starts
            // with exactly those bytes.
            if (source.rangeEquals(0, UTF8_BOM)) {
                source.skip((long) UTF8_BOM.size());
            }
            JsonReader jsonReader = JsonReader.of(source);
            T fromJson = this.adapter.fromJson(jsonReader);
            // END_DOCUMENT is the token reported once the whole document has been read
            if (jsonReader.peek() == JsonReader.Token.END_DOCUMENT) {
                return fromJson;
            }
            // Any trailing content after the first value ends here as a JsonDataException instead
            // of being silently ignored.
            throw new JsonDataException("JSON document was not fully consumed.");
        } finally {
            responseBody.close();
        }
    }
}
