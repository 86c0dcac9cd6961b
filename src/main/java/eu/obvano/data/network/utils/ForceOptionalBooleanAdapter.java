/*
 * Reads a JSON value marked ForceOptionalBoolean into a nullable Boolean: true or false pass
 * through, the number 0 becomes false, 1 becomes true, and null stays null. Other tokens, and
 * numbers such as 2, throw JsonDataException, and writing returns the value as is.
 */
package eu.obvano.data.network.utils;

import com.squareup.moshi.JsonDataException;

import java.io.IOException;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.ToJson;

public final class ForceOptionalBooleanAdapter {
    @FromJson
    public final @ForceOptionalBoolean Boolean fromJson(JsonReader jsonReader) throws IOException {
        Boolean bool;
        if (jsonReader.peek() == JsonReader.Token.BOOLEAN) {
            bool = jsonReader.nextBoolean();
        } else if (jsonReader.peek() == JsonReader.Token.NUMBER) {
            int nextInt = jsonReader.nextInt();
            if (nextInt == 0) {
                bool = false;
            } else {
                if (nextInt != 1) {
                    throw new JsonDataException("Is neither 0, nor 1");
                }
                bool = true;
            }
        } else {
            if (jsonReader.peek() != JsonReader.Token.NULL) {
                throw new JsonDataException("Is neither NULL, BOOLEAN, nor NUMBER");
            }
            // nextNull consumes the token and yields null, which keeps a missing value distinct
            // from false here, unlike the ForceBoolean adapter.
            bool = (Boolean) jsonReader.nextNull();
        }
        return bool;
    }

    @ToJson
    public final Boolean toJson(@ForceOptionalBoolean Boolean force) {
        return force;
    }
}
