/*
 * Moshi adapter factory for Map values marked with the ForceMap qualifier. create() answers only
 * when that qualifier is present and the raw type is Map. It asks Moshi for the plain Map adapter
 * under the remaining qualifiers and wraps it. Reading then accepts JSON that is not an object,
 * while writing is left entirely to the plain adapter.
 */
package serialization;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import eu.obvano.data.network.utils.ForceMap;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Moshi adapters for the middleware's qualifiers that have no adapter class of their own. */
public final class CustomAdapters {

  /**
   * Reads a {@link ForceMap} value: a JSON object as a map, and an empty array or null (the
   * middleware's form of an empty map) as an empty map.
   */
  public static final class Factory implements JsonAdapter.Factory {
    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
      // nextAnnotations returns null when ForceMap is absent. The factory then returns null, and
      // Moshi moves on to the next factory.
      Set<? extends Annotation> rest = Types.nextAnnotations(annotations, ForceMap.class);
      if (rest == null || Types.getRawType(type) != Map.class) {
        return null;
      }
      // The delegate is requested with the remaining qualifiers rather than the original set, so
      // Moshi does not hand back this same wrapping adapter.
      JsonAdapter<Map<Object, Object>> delegate = moshi.adapter(type, rest);
      return new JsonAdapter<Map<Object, Object>>() {
        @Override
        public Map<Object, Object> fromJson(JsonReader reader) throws IOException {
          JsonReader.Token token = reader.peek();
          if (token == JsonReader.Token.BEGIN_OBJECT) {
            return delegate.fromJson(reader);
          }
          if (token == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            // Every element is skipped, so both [1,2] and [] read as an empty map, and the reader
            // ends up just past the array.
            while (reader.hasNext()) {
              reader.skipValue();
            }
            reader.endArray();
          } else {
            // Any other token, such as null, a string or a number, is also consumed, which keeps
            // the reader positioned at the next value.
            reader.skipValue();
          }
          return new LinkedHashMap<>();
        }

        @Override
        public void toJson(JsonWriter writer, Map<Object, Object> value) throws IOException {
          delegate.toJson(writer, value);
        }
      };
    }
  }

  private CustomAdapters() {
  }
}
