/*
 * Reads and writes a QrCodeData as a JSON object with the single key login_qr_token, using Moshi's
 * String adapter. fromJson skips unknown keys, rejects an explicit null token at once and rejects
 * a missing token after the object closes; toJson writes the single key.
 */
package eu.obvano.data.model;

import java.io.IOException;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

/**
 * [JsonAdapter] for [QrCodeData].
 */
public final class QrCodeDataJsonAdapter extends JsonAdapter {

    /**
     * [Options] for reading member names.
     */
    public final JsonReader.Options options;

    /**
     * [JsonAdapter] for property 'token'.
     */
    public final JsonAdapter<String> stringAdapter;

    public QrCodeDataJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        this.options = JsonReader.Options.of("login_qr_token");

        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "token");

    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        // After the loop, null can only mean the key never appeared, because a null value already
        // throws inside the loop.
        String token = null;
        reader.beginObject();

        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    // Unknown name, skip it.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // If the key appears more than once, the last value wins.
                    token = this.stringAdapter.fromJson(reader);
                    if (token == null) {
                        throw Util.unexpectedNull("token", "login_qr_token", reader);
                    }
                    break;
            }
        }
        reader.endObject();
        // A missing token is reported with the property name and JSON key rather than reaching
        // QrCodeData's own null check.
        if (token == null) {
            throw Util.missingProperty("token", "login_qr_token", reader);
        }
        return new QrCodeData(token);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        QrCodeData data = (QrCodeData) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value makes requireNonNull throw NullPointerException with this message, so
        // nothing is written; wrap the adapter with nullSafe() to allow null.
        if (data == null) {
            Objects.requireNonNull(data, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {

            writer.beginObject();
            writer.name("login_qr_token");
            // The token is written under the same key fromJson reads, so the output reads back
            // into an equal QrCodeData.
            this.stringAdapter.toJson(writer, data.token);
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(QrCodeData)";
    }
}
