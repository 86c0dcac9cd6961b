/*
 * Serializes a value to JSON with a Moshi adapter and wraps the bytes as an HTTP request body.
 */
package app.moshi;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Converter;

import okio.Buffer;
import okio.ByteString;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class MoshiRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    public final JsonAdapter<T> adapter;

    public MoshiRequestBodyConverter(JsonAdapter<T> jsonAdapter) {
        adapter = jsonAdapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        // The whole JSON document is built in memory before the body exists.
        Buffer buffer = new Buffer();
        this.adapter.toJson(JsonWriter.of(buffer), value);
        MediaType mediaType = MEDIA_TYPE;
        // readByteString drains the buffer, so the buffer's bytes end up only in the returned
        // content.
        ByteString content = buffer.readByteString();
        Intrinsics.checkNotNullParameter(content, "content");
        // The body always carries the JSON UTF-8 media type held in MEDIA_TYPE.
        return RequestBody.create(mediaType, content);
    }
}
