/*
 * A Moshi adapter that turns a JSON object with the four templates_profile_* keys into a
 * VideoProfile and back. The constructor gets one Int adapter and one String adapter from the
 * given Moshi. fromJson matches keys through the options table, whose index order (bitrate,
 * height, label, width) both methods rely on, and builds the profile only once the object has
 * ended. toJson writes all four keys in that same order.
 */
package eu.obvano.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads and writes VideoProfile as a JSON object with the "templates_profile_*" keys; all four are
 * required, unknown keys are skipped.
 */
public final class VideoProfileJsonAdapter extends JsonAdapter<VideoProfile> {
  public final JsonReader.Options options = JsonReader.Options.of("templates_profile_bitrate",
      "templates_profile_height", "templates_profile_label", "templates_profile_width");

  public final JsonAdapter<Integer> intAdapter;

  public final JsonAdapter<String> stringAdapter;

  public VideoProfileJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    this.intAdapter = moshi.adapter(int.class, EmptySet.INSTANCE, "bitrate");
    this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "label");
  }

  @Override
  public VideoProfile fromJson(JsonReader reader) throws IOException {
    // The slots hold bitrate, height and width. Width (option index 3) goes in slot 2, because
    // label (index 2) is kept apart. A slot that is still null after the loop means its key never
    // appeared.
    Integer[] ints = new Integer[3];
    String label = null;
    // Indexed by option index and used only in error messages; index 2 is null because label never
    // takes the int branch.
    String[] names = {"bitrate", "height", null, "width"};
    reader.beginObject();
    while (reader.hasNext()) {
      int i = reader.selectName(this.options);
      if (i == -1) {
        reader.skipName();
        reader.skipValue();
      } else if (i == 2) {
        label = this.stringAdapter.fromJson(reader);
        if (label == null) {
          throw Util.unexpectedNull("label", "templates_profile_label", reader);
        }
      } else {
        Integer value = this.intAdapter.fromJson(reader);
        if (value == null) {
          throw Util.unexpectedNull(names[i], "templates_profile_" + names[i], reader);
        }
        // Example: templates_profile_width gives i = 3 and is stored in ints[2]. A repeated key
        // overwrites the earlier value.
        ints[i == 3 ? 2 : i] = value;
      }
    }
    reader.endObject();
    for (int i = 0; i < 3; i++) {
      if (ints[i] == null) {
        // Maps the slot back to its option index, so a missing width is reported by its own name.
        String name = names[i == 2 ? 3 : i];
        throw Util.missingProperty(name, "templates_profile_" + name, reader);
      }
    }
    if (label == null) {
      throw Util.missingProperty("label", "templates_profile_label", reader);
    }
    return new VideoProfile(ints[0], ints[1], label, ints[2]);
  }

  @Override
  public void toJson(JsonWriter writer, VideoProfile value) throws IOException {
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("templates_profile_bitrate");
    this.intAdapter.toJson(writer, value.bitrate);
    writer.name("templates_profile_height");
    this.intAdapter.toJson(writer, value.height);
    writer.name("templates_profile_label");
    this.stringAdapter.toJson(writer, value.label);
    writer.name("templates_profile_width");
    this.intAdapter.toJson(writer, value.width);
    writer.endObject();
  }
}
