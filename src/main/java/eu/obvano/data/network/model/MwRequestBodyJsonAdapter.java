/*
 * Reads and writes MwRequestBody as a JSON object with a single data key. The payload goes through
 * Moshi's adapter for Object, so any JSON value is accepted. Because data is optional and
 * nullable, both an empty object and {"data":null} give a body with null data.
 */
package eu.obvano.data.network.model;

import java.io.IOException;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class MwRequestBodyJsonAdapter extends JsonAdapter {
  public final JsonAdapter<Object> dataAdapter;

  public final JsonReader.Options options;

  public MwRequestBodyJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    this.dataAdapter = moshi.adapter(Object.class, EmptySet.INSTANCE, "data");
    this.options = JsonReader.Options.of("data");
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(MwRequestBody)";
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    Object data2 = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        case 0:
          // There is no null check: a JSON null is stored as is, and a repeated key keeps its last
          // value.
          data2 = this.dataAdapter.fromJson(reader);
          continue;
      } 
    } 
    reader.endObject();
    return new MwRequestBody(data2);
  }

  @Override
  public void toJson(JsonWriter writer, Object obj) throws IOException {
    MwRequestBody mwRequestBody = (MwRequestBody)obj;
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(mwRequestBody, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("data");
    // The Object adapter chooses how to write the payload from the payload's runtime type.
    this.dataAdapter.toJson(writer, mwRequestBody.data);
    writer.endObject();
  }
}
