/*
 * Converts Track objects to and from a JSON object with the keys default, label, role, order and
 * pid. fromJson reads the keys in any order into nullable locals and ignores unknown keys. After
 * the object ends, it checks that the four required keys arrived and then calls the Track
 * constructor. toJson writes all five keys back in a fixed order, using the same delegate adapters
 * that the constructor resolves once from the Moshi instance.
 */
package eu.obvano.data.model;

import eu.obvano.data.network.utils.ForceBooleanQualifier;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TrackJsonAdapter extends JsonAdapter<Track> {
  /**
   * A key's position in this list is its case number in fromJson, so reordering the list changes
   * which field a key fills.
   */
  public final JsonReader.Options options = JsonReader.Options.of("default", "label", "role", "order", "pid");

  public final JsonAdapter<Boolean> isDefaultAdapter;

  public final JsonAdapter<String> labelAdapter;

  public final JsonAdapter<Integer> orderAdapter;

  public final JsonAdapter<String> pidAdapter;

  public TrackJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // The boolean delegate is requested with ForceBooleanQualifier, so Moshi supplies the adapter
    // registered for that qualifier rather than its plain boolean one.
    this.isDefaultAdapter = moshi.adapter(boolean.class, SetsKt.setOf(new ForceBooleanQualifier()), "isDefault");

    this.labelAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "label");

    this.orderAdapter = moshi.adapter(int.class, EmptySet.INSTANCE, "order");

    this.pidAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "pid");
  }

  @Override
  public Track fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    Boolean isDefault = null;
    Integer order = null;
    String label = null;
    String role = null;
    String pid = null;
    while (reader.hasNext()) {
      // If a key is repeated, its later value overwrites the earlier one.
      int i = reader.selectName(this.options);
      switch (i) {
        case -1: {
          // On -1 the name has not been consumed yet, so both the name and its value are skipped
          // to keep the reader aligned.
          reader.skipName();
          reader.skipValue();
          break;
        }
        case 0: {
          isDefault = this.isDefaultAdapter.fromJson(reader);
          if (isDefault == null) {
            throw Util.unexpectedNull("isDefault", "default", reader);
          }
          break;
        }
        case 1: {
          label = this.labelAdapter.fromJson(reader);
          if (label == null) {
            throw Util.unexpectedNull("label", "label", reader);
          }
          break;
        }
        case 2: {
          // The role key is read with the same String delegate as label and fills Track's language
          // parameter, which is why the errors name the property language.
          role = this.labelAdapter.fromJson(reader);
          if (role == null) {
            throw Util.unexpectedNull("language", "role", reader);
          }
          break;
        }
        case 3: {
          order = this.orderAdapter.fromJson(reader);
          if (order == null) {
            throw Util.unexpectedNull("order", "order", reader);
          }
          break;
        }
        case 4: {
          // pid is optional: an explicit JSON null and an absent key both leave it null, and
          // neither raises an error.
          pid = this.pidAdapter.fromJson(reader);
          break;
        }
      }
    }
    reader.endObject();
    // A key present with null already failed inside the loop, so these checks catch only keys that
    // never appeared, and they run after the whole object is consumed.
    if (isDefault == null) {
      throw Util.missingProperty("isDefault", "default", reader);
    }
    boolean defaultBool = isDefault.booleanValue();
    if (label == null) {
      throw Util.missingProperty("label", "label", reader);
    }
    if (role == null) {
      throw Util.missingProperty("language", "role", reader);
    }
    if (order == null) {
      throw Util.missingProperty("order", "order", reader);
    }
    return new Track(defaultBool, label, role, order.intValue(), pid);
  }

  @Override
  public void toJson(JsonWriter writer, Track value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("default");
    this.isDefaultAdapter.toJson(writer, Boolean.valueOf(value_.isDefault));
    writer.name("label");
    this.labelAdapter.toJson(writer, value_.label);
    writer.name("role");
    // The language field is written under role, mirroring fromJson.
    this.labelAdapter.toJson(writer, value_.language);
    writer.name("order");
    this.orderAdapter.toJson(writer, Integer.valueOf(value_.order));
    writer.name("pid");
    this.pidAdapter.toJson(writer, value_.pid);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(Track)";
  }
}
