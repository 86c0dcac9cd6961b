/*
 * Converts between JSON color strings and Integer color values for properties marked with
 * ColorHex. Reading goes through Android's Color.parseColor and writing produces six-digit
 * uppercase hex, while null passes through unchanged in both directions.
 */
package eu.obvano.data.network.utils;

import android.graphics.Color;

import com.squareup.moshi.JsonDataException;

import java.io.IOException;
import java.util.Arrays;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.ToJson;

public final class ColorHexAdapter {
    @FromJson
    public final @ColorHex Integer fromJson(JsonReader jsonReader) throws IOException {
        Integer color;
        if (jsonReader.peek() == JsonReader.Token.NULL) {
            color = jsonReader.nextNull();
        } else if (jsonReader.peek() == JsonReader.Token.STRING) {
            color = Color.parseColor(jsonReader.nextString());
        } else {
            throw new JsonDataException("Is neither STRING, nor NULL");
        }
        return color;
    }

    @ToJson
    public final String toJson(@ColorHex Integer colorHex) {
        // The mask keeps only the low 24 bits, so alpha is dropped: 0x80FF0000 is written as
        // "#FF0000" and reads back as an opaque color.
        return colorHex == null
                ? null
                : String.format("#%06X", Arrays.copyOf(new Object[]{colorHex & 16777215}, 1));
    }
}
