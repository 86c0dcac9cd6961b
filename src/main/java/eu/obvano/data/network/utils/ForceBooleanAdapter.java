/*
 * Reads a JSON value marked ForceBoolean into a primitive boolean, accepting true or false, the
 * numbers 0 and 1, or null, which becomes false. Any other token, or any number besides 0 and 1,
 * fails with JsonDataException, and writing emits the boolean unchanged.
 */
package eu.obvano.data.network.utils;

import com.squareup.moshi.JsonDataException;

import java.io.IOException;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.ToJson;

public final class ForceBooleanAdapter {
    @FromJson
    public final @ForceBoolean boolean fromJson(JsonReader jsonReader) throws IOException {
        boolean z;
        if (jsonReader.peek() == JsonReader.Token.BOOLEAN) {
            z = jsonReader.nextBoolean();
        } else if (jsonReader.peek() == JsonReader.Token.NUMBER) {
            int nextInt = jsonReader.nextInt();
            if (nextInt == 0) {
                z = false;
            } else {
                if (nextInt != 1) {
                    throw new JsonDataException("Is neither 0, nor 1");
                }
                z = true;
            }
        } else {
            if (jsonReader.peek() != JsonReader.Token.NULL) {
                throw new JsonDataException("Is neither BOOLEAN, nor NUMBER, nor NULL");
            }
            // skipValue consumes the null token so the reader advances past it, which is how a
            // null field reads as false rather than failing.
            jsonReader.skipValue();
            z = false;
        }
        return z;
    }

    @ToJson
    public final boolean toJson(@ForceBoolean boolean force) {
        return force;
    }
}
