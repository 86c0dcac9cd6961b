/*
 * Reads and writes GenreDto as a two-key JSON object. Both keys are required and non-null, unknown
 * keys are skipped, and if a key repeats, its last value wins. Writing puts the id first.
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

public final class GenreDtoJsonAdapter extends JsonAdapter {
  public final JsonAdapter<Long> idAdapter;

  public final JsonAdapter<String> nameAdapter;

  public final JsonReader.Options options;

  public GenreDtoJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // Built for primitive long, yet the boxed result is still checked for null below.
    this.idAdapter = moshi.adapter(long.class, EmptySet.INSTANCE, "id");
    this.nameAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
    // Indexes 0 and 1 here are the switch cases in fromJson.
    this.options = JsonReader.Options.of("genres_id", "genres_name");
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(GenreDto)";
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    Long id2 = null;
    String name = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        case 0:
          id2 = this.idAdapter.fromJson(reader);
          // An explicit null fails at once, naming the JSON key; an absent key is caught after the
          // loop by missingProperty.
          if (id2 == null)
            throw Util.unexpectedNull("id", "genres_id", reader); 
          continue;
        case 1:
          name = this.nameAdapter.fromJson(reader);
          if (name == null)
            throw Util.unexpectedNull("name", "genres_name", reader); 
          continue;
      } 
    } 
    reader.endObject();
    // Example: {"genres_name":"Drama"} reaches here with id2 still null and throws for genres_id
    // before name is checked.
    if (id2 == null)
      throw Util.missingProperty("id", "genres_id", reader); 
    long l1 = id2.longValue();
    if (name == null)
      throw Util.missingProperty("name", "genres_name", reader); 
    return new GenreDto(l1, name);
  }

  @Override
  public void toJson(JsonWriter writer, Object obj) throws IOException {
    GenreDto genreDto = (GenreDto)obj;
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(genreDto, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("genres_id");
    JsonAdapter longAdapter = this.idAdapter;
    long longValue = genreDto.id;
    // The primitive id is boxed for the generic adapter call.
    longAdapter.toJson(writer, Long.valueOf(longValue));
    writer.name("genres_name");
    this.nameAdapter.toJson(writer, genreDto.name);
    writer.endObject();
  }
}
