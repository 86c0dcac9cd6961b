/*
 * Reads and writes MwResponseEnvelope for one concrete ResponseType, given as the single entry of
 * the types array that Moshi passes for the parameterized type. The nested adapter for that type
 * handles the response value itself. The envelope's key is required and may not be null, and
 * unknown keys are skipped.
 */
package eu.obvano.data.network.model;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class MwResponseEnvelopeJsonAdapter<ResponseType> extends JsonAdapter {
  public final JsonReader.Options options;

  public final JsonAdapter<ResponseType> responseAdapter;

  public MwResponseEnvelopeJsonAdapter(Moshi moshi, Type[] types) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    Intrinsics.checkNotNullParameter(types, "types");
    // Exactly one type argument is accepted; for example, two entries fail with a message ending
    // in "received 2".
    boolean bool = true;
    if (types.length != 1)
      bool = false; 
    if (!bool) {
      String str = "TypeVariable mismatch: Expecting 1 type for generic type variables [ResponseType], but received ";
      str = (new StringBuilder()).append(str).append(types.length).toString();
      Intrinsics.checkNotNullExpressionValue(str, "StringBuilder().apply(builderAction).toString()");
      throw new IllegalArgumentException(str.toString());
    } 
    this.options = JsonReader.Options.of("response");
    // Resolved once here, so each instance of this adapter serves only types[0].
    this.responseAdapter = moshi.adapter(types[0], EmptySet.INSTANCE, "response");
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(MwResponseEnvelope)";
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    Object response = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        case 0:
          response = this.responseAdapter.fromJson(reader);
          // A JSON null for response fails here, and an absent key fails after the loop, so a
          // returned envelope always holds a non-null response.
          if (response == null)
            throw Util.unexpectedNull("response", "response", reader); 
          continue;
      } 
    } 
    reader.endObject();
    if (response == null)
      throw Util.missingProperty("response", "response", reader); 
    return new MwResponseEnvelope(response);
  }

  @Override
  public void toJson(JsonWriter writer, Object obj) throws IOException {
    MwResponseEnvelope mwResponseEnvelope = (MwResponseEnvelope)obj;
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(mwResponseEnvelope, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("response");
    // The cast is unchecked; a response of another type fails only inside the nested adapter.
    this.responseAdapter.toJson(writer, (ResponseType)mwResponseEnvelope.response);
    writer.endObject();
  }
}
