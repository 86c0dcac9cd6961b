/*
 * Reads and writes ThumbnailsManifestFormula as a JSON object with the keys "frequency", "h" and
 * "w", all required and non-null. fromJson gathers the three values in nullable locals while
 * skipping unknown keys. It then checks each value is present before calling the constructor.
 * toJson writes the three back in the same order. One long adapter and one int adapter, resolved
 * once from Moshi, serve both directions.
 */
package eu.obvano.data.model;

import java.io.IOException;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;


public final class ThumbnailsManifestFormulaJsonAdapter extends JsonAdapter<ThumbnailsManifestFormula> {

    /**
     * Shared by gridHeight and gridWidth; requested for primitive int because both constructor
     * parameters are int.
     */
    public final JsonAdapter<Integer> intAdapter;

    public final JsonAdapter<Long> longAdapter;

    /**
     * Indices 0, 1 and 2 are what selectName returns and what the nested checks in fromJson
     * compare against.
     */
    public final JsonReader.Options options = JsonReader.Options.of("frequency", "h", "w");

    public ThumbnailsManifestFormulaJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        EmptySet emptySet = EmptySet.INSTANCE;

        this.longAdapter = moshi.adapter(Long.TYPE, emptySet, "frequency");
        this.intAdapter = moshi.adapter(Integer.TYPE, emptySet, "gridHeight");
    }

    @Override // pb.JsonAdapter
    public ThumbnailsManifestFormula fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Long frequency = null;
        Integer gridHeight = null;
        Integer gridWidth = null;
        while (reader.hasNext()) {
            // Gives the index in options, or -1 for an unknown key. A repeated key overwrites the
            // earlier value.
            int selectName = reader.selectName(this.options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        if (selectName == 2) {
                            gridWidth = this.intAdapter.fromJson(reader);
                            if (gridWidth == null) {
                                // A JSON null is an error at once, while an absent key is only
                                // reported after the loop.
                                throw Util.unexpectedNull("gridWidth", "w", reader);
                            }
                        }
                    } else {
                        gridHeight = this.intAdapter.fromJson(reader);
                        if (gridHeight == null) {
                            throw Util.unexpectedNull("gridHeight", "h", reader);
                        }
                    }
                } else {
                    frequency = this.longAdapter.fromJson(reader);
                    if (frequency == null) {
                        throw Util.unexpectedNull("frequency", "frequency", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked in the order frequency, h, w, so when several keys are missing only the first of
        // these is reported.
        if (frequency == null) {
            throw Util.missingProperty("frequency", "frequency", reader);
        } else if (gridHeight == null) {
            throw Util.missingProperty("gridHeight", "h", reader);
        } else if (gridWidth != null) {
            return new ThumbnailsManifestFormula(frequency, gridHeight, gridWidth);
        } else {
            throw Util.missingProperty("gridWidth", "w", reader);
        }
    }

    @Override // pb.JsonAdapter
    public void toJson(JsonWriter writer, ThumbnailsManifestFormula thumbnailsManifestFormula) throws IOException {
        ThumbnailsManifestFormula thumbnailsManifestFormula2 = thumbnailsManifestFormula;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(thumbnailsManifestFormula2, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("frequency");
        // Each call writes a value, then the name of the next property.
        this.longAdapter.toJson(writer, thumbnailsManifestFormula2.frequency); writer.name("h");
        this.intAdapter.toJson(writer, thumbnailsManifestFormula2.gridHeight); writer.name("w");
        this.intAdapter.toJson(writer, thumbnailsManifestFormula2.gridWidth);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ThumbnailsManifestFormula)";
    }
}
