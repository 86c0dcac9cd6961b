/*
 * Reads and writes MwStatusEnvelope as a JSON object with status and response keys. status is
 * required and non-null. response is optional, accepts any JSON value through Moshi's Object
 * adapter, and becomes null when it is absent or null. Unknown keys are skipped.
 */
package eu.obvano.data.network.model;

import java.io.IOException;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class MwStatusEnvelopeJsonAdapter extends JsonAdapter {
  public final JsonReader.Options options;

  public final JsonAdapter<Object> responseAdapter;

  public final JsonAdapter<Integer> statusAdapter;

  public MwStatusEnvelopeJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // Built for primitive int, yet the boxed result is still checked for null below.
    this.statusAdapter = moshi.adapter(int.class, EmptySet.INSTANCE, "status");
    this.responseAdapter = moshi.adapter(Object.class, EmptySet.INSTANCE, "response");
    this.options = JsonReader.Options.of("status", "response");
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(MwStatusEnvelope)";
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    Integer status2 = null;
    Object response = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        case 0:
          status2 = this.statusAdapter.fromJson(reader);
          // A JSON null for status fails here, and a missing status fails after the loop.
          if (status2 == null)
            throw Util.unexpectedNull("status", "status", reader); 
          continue;
        case 1:
          response = this.responseAdapter.fromJson(reader);
          // Unlike status, response is stored even when null, so {"status":1,"response":null}
          // yields an envelope with a null response.
          continue;
      } 
    } 
    reader.endObject();
    if (status2 == null)
      throw Util.missingProperty("status", "status", reader); 
    // status2 is non-null by this point and unboxes into the primitive parameter.
    return new MwStatusEnvelope(status2, response);
  }

  @Override
  public void toJson(JsonWriter writer, Object obj) throws IOException {
    MwStatusEnvelope mwStatusEnvelope = (MwStatusEnvelope)obj;
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(mwStatusEnvelope, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("status");
    // The primitive status is boxed for the generic adapter call.
    this.statusAdapter.toJson(writer, 
        Integer.valueOf(mwStatusEnvelope.status));
    writer.name("response");
    this.responseAdapter.toJson(writer, mwStatusEnvelope.response);
    writer.endObject();
  }
}
