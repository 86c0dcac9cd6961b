/*
 * Moshi adapter that maps a StartupAction.OpenWebView to and from a JSON object holding one string
 * member, "url". Parsing loops over every member, keeps the value for "url", discards any other
 * member and builds the action only after the object closes, so "url" must appear and must not be
 * null.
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

public final class StartupAction_OpenWebViewJsonAdapter extends JsonAdapter<StartupAction.OpenWebView> {
    /**
     * selectName returns 0 for "url" and -1 for any name outside this one-entry table.
     */
    public final JsonReader.Options options = JsonReader.Options.of("url");
    public final JsonAdapter<String> urlAdapter;

    public StartupAction_OpenWebViewJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.urlAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "url");
    }

    @Override 
    public String toString() {
        return "GeneratedJsonAdapter(StartupAction.OpenWebView)";
    }

    @Override
    public StartupAction.OpenWebView fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String str = null;
        while (jsonReader.hasNext()) {
            int nameIndex = jsonReader.selectName(this.options);
            if (nameIndex != -1) {
                // An explicit JSON null fails immediately with unexpectedNull; a repeated "url"
                // member overwrites the earlier value.
                if (nameIndex == 0 && (str = this.urlAdapter.fromJson(jsonReader)) == null) {
                    throw Util.unexpectedNull("url", "url", jsonReader);
                }
            } else {
                // Both the unknown name and its whole value, nested or not, are consumed so the
                // loop resumes at the next member.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // A null str at this point means "url" never appeared, so missingProperty is thrown
        // instead of building an action.
        if (str != null) {
            return new StartupAction.OpenWebView(str);
        }
        throw Util.missingProperty("url", "url", jsonReader);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, StartupAction.OpenWebView openWebView) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Writing a null OpenWebView throws; a nullable field needs this adapter wrapped with
        // nullSafe.
        Objects.requireNonNull(openWebView, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("url");
        this.urlAdapter.toJson(jsonWriter, openWebView.getUrl());
        jsonWriter.endObject();
    }
}
