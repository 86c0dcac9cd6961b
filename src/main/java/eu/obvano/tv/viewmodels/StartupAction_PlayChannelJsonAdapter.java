/*
 * Moshi adapter that converts a StartupAction.PlayChannel to and from a JSON object with one
 * numeric member, "channelId". The number is read and written through the adapter Moshi provides
 * for the primitive long type. Unknown members are ignored. The object must close with a non-null
 * channelId, or reading throws.
 */
package eu.obvano.tv.viewmodels;

import java.io.IOException;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.JsonReader;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class StartupAction_PlayChannelJsonAdapter extends JsonAdapter<StartupAction.PlayChannel> {
    /**
     * selectName yields 0 for "channelId" and -1 for every other member name.
     */
    public final JsonReader.Options options = JsonReader.Options.of("channelId");
    public final JsonAdapter<Long> channelIdAdapter;

    public StartupAction_PlayChannelJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.channelIdAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "channelId");
    }

    @Override 
    public String toString() {
        return "GeneratedJsonAdapter(StartupAction.PlayChannel)";
    }

    @Override
    public StartupAction.PlayChannel fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        Long l = null;
        while (jsonReader.hasNext()) {
            int nameIndex = jsonReader.selectName(this.options);
            if (nameIndex != -1) {
                // If the long adapter yields null, unexpectedNull is thrown; for a duplicated
                // channelId the last value read is kept.
                if (nameIndex == 0 && (l = this.channelIdAdapter.fromJson(jsonReader)) == null) {
                    throw Util.unexpectedNull("channelId", "channelId", jsonReader);
                }
            } else {
                // Skipping both the name and the value keeps the reader positioned on the next
                // member.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // The boxed Long stays null only if channelId was absent; a present value is unboxed into
        // the primitive constructor argument.
        if (l != null) {
            return new StartupAction.PlayChannel(l.longValue());
        }
        throw Util.missingProperty("channelId", "channelId", jsonReader);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, StartupAction.PlayChannel playChannel) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null PlayChannel values are refused; use nullSafe to write nulls.
        Objects.requireNonNull(playChannel, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("channelId");
        // The primitive id is boxed so it can pass through the generic Long adapter.
        this.channelIdAdapter.toJson(jsonWriter, Long.valueOf(playChannel.getChannelId()));
        jsonWriter.endObject();
    }
}
