/*
 * Moshi adapter that reads and writes a StartupAction.DeepLink as a JSON object with a single
 * "uri" member, handing the value itself to whatever Uri adapter the Moshi instance supplies.
 * Reading accepts members in any order, ignores unknown names and requires "uri" to be present and
 * non-null.
 */
package eu.obvano.tv.viewmodels;

import android.net.Uri;

import java.io.IOException;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.JsonReader;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class StartupAction_DeepLinkJsonAdapter extends JsonAdapter<StartupAction.DeepLink> {
    /**
     * Pre-encoded name table for selectName: index 0 is "uri", and any other name yields -1.
     */
    public final JsonReader.Options options = JsonReader.Options.of("uri");
    public final JsonAdapter<Uri> uriAdapter;

    public StartupAction_DeepLinkJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.uriAdapter = moshi.adapter(Uri.class, EmptySet.INSTANCE, "uri");
    }

    @Override 
    public String toString() {
        return "GeneratedJsonAdapter(StartupAction.DeepLink)";
    }

    @Override
    public StartupAction.DeepLink fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        Uri uri = null;
        while (jsonReader.hasNext()) {
            int nameIndex = jsonReader.selectName(this.options);
            if (nameIndex != -1) {
                // A JSON null for uri fails at once; if uri appears twice, the later value wins.
                if (nameIndex == 0 && (uri = this.uriAdapter.fromJson(jsonReader)) == null) {
                    throw Util.unexpectedNull("uri", "uri", jsonReader);
                }
            } else {
                // Unknown members are skipped as a name and value pair, so the reader stays
                // aligned on the next name.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // uri can still be null here only when the member was absent, which is reported as a
        // missing property rather than an unexpected null.
        if (uri != null) {
            return new StartupAction.DeepLink(uri);
        }
        throw Util.missingProperty("uri", "uri", jsonReader);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, StartupAction.DeepLink deepLink) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null DeepLink is rejected; callers that need null output must wrap the adapter with
        // nullSafe.
        Objects.requireNonNull(deepLink, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("uri");
        this.uriAdapter.toJson(jsonWriter, deepLink.getUri());
        jsonWriter.endObject();
    }
}
