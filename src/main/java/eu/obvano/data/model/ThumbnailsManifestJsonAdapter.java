/*
 * Reads and writes ThumbnailsManifest as a JSON object with "url", "formula" and "uptime", where
 * url and formula are required and uptime is optional. fromJson hands the nested formula object to
 * the formula adapter and tracks in a bit mask whether uptime was given. It then builds the
 * manifest through its four-argument constructor or through a cached reflective constructor that
 * receives the mask. The timestamp never comes from JSON, and toJson writes only the three keys,
 * so it is never written out either.
 */
package eu.obvano.data.model;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailsManifestJsonAdapter extends JsonAdapter<ThumbnailsManifest> {

    public volatile Constructor<ThumbnailsManifest> constructorRef;

    public final JsonAdapter<ThumbnailsManifestFormula> formulaAdapter;

    public final JsonAdapter<Long> longAdapter;

    public final JsonAdapter<String> stringAdapter;

    /**
     * Indices 0, 1 and 2 select url, formula and uptime in fromJson.
     */
    public final JsonReader.Options options = JsonReader.Options.of("url", "formula", "uptime");

    public ThumbnailsManifestJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        EmptySet emptySet = EmptySet.INSTANCE;
        this.stringAdapter = moshi.adapter(String.class, emptySet, "folderUrl");
        this.formulaAdapter = moshi.adapter(ThumbnailsManifestFormula.class, emptySet, "formula");
        this.longAdapter = moshi.adapter(Long.TYPE, emptySet, "uptime");
    }

    @Override // pb.JsonAdapter
    public ThumbnailsManifest fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // 0L is passed for the timestamp and, when uptime is absent, for uptime too, so the
            // reflective call gets non-null values for its two long parameters.
            Long defaultValue = 0L;
            reader.beginObject();
            Long uptime = defaultValue;
            String folderUrl = null;
            ThumbnailsManifestFormula thumbnailsManifestFormula = null;
            // Bit 3 of i is cleared once the uptime has been read.
            int i = -1;
            while (reader.hasNext()) {
                int selectName = reader.selectName(this.options);
                if (selectName != -1) {
                    if (selectName == 0) {
                        // A JSON null for url or formula throws at once; a missing key is only
                        // reported after the loop.
                        folderUrl = this.stringAdapter.fromJson(reader);
                        if (folderUrl == null) {
                            throw Util.unexpectedNull("folderUrl", "url", reader);
                        }
                    } else if (selectName == 1) {
                        thumbnailsManifestFormula = this.formulaAdapter.fromJson(reader);
                        if (thumbnailsManifestFormula == null) {
                            throw Util.unexpectedNull("formula", "formula", reader);
                        }
                    } else if (selectName == 2) {
                        uptime = this.longAdapter.fromJson(reader);
                        if (uptime == null) {
                            throw Util.unexpectedNull("uptime", "uptime", reader);
                        }
                        // -9 is ~8. Bit 3 matches uptime's position as the fourth constructor
                        // parameter, after url, formula and timestamp.
                        i &= -9;
                    }
                } else {
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            // -9 means uptime was read, the only bit this adapter ever clears. The url and formula
            // checks are repeated on both paths.
            if (i == -9) {
                if (folderUrl == null) {
                    throw Util.missingProperty("folderUrl", "url", reader);
                } else if (thumbnailsManifestFormula != null) {
                    // The timestamp is the time of reading; the supplied uptime is kept.
                    return new ThumbnailsManifest(folderUrl, thumbnailsManifestFormula, System.currentTimeMillis(), uptime.longValue());
                } else {
                    throw Util.missingProperty("formula", "formula", reader);
                }
            } else {
                // Reached only when i is still -1, that is, when uptime is absent. Bits 2 and 3
                // leave the timestamp and uptime to the constructor's own defaults.
                Constructor<ThumbnailsManifest> constructor = this.constructorRef;
                if (constructor == null) {
                    Class longType = Long.TYPE;

                    // The parameters are url, formula, timestamp, uptime, the int mask and Moshi's
                    // marker; the lookup happens once and is then cached.
                    constructor = ThumbnailsManifest.class.getDeclaredConstructor(String.class, ThumbnailsManifestFormula.class, longType, longType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);

                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "ThumbnailsManifest::clas…his.constructorRef = it }");
                }
                Object[] args = new Object[6];
                if (folderUrl == null) {
                    throw Util.missingProperty("folderUrl", "url", reader);
                }
                args[0] = folderUrl;
                if (thumbnailsManifestFormula == null) {
                    throw Util.missingProperty("formula", "formula", reader);
                }
                args[1] = thumbnailsManifestFormula;
                args[2] = defaultValue;
                args[3] = uptime;
                // Always -1 here, since i holds either -1 or -9 and -9 takes the other branch.
                args[4] = Integer.valueOf(i);
                args[5] = null;
                ThumbnailsManifest newInstance = constructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                return newInstance;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes url, then the formula through the nested adapter, then uptime; the timestamp is left
     * out. A null manifest throws NullPointerException.
     */
    @Override // pb.JsonAdapter
    public void toJson(JsonWriter writer, ThumbnailsManifest thumbnailsManifest) throws IOException {
        ThumbnailsManifest thumbnailsManifest2 = thumbnailsManifest;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(thumbnailsManifest2, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("url");
        this.stringAdapter.toJson(writer, thumbnailsManifest2.folderUrl);
        writer.name("formula");
        this.formulaAdapter.toJson(writer, thumbnailsManifest2.formula);
        writer.name("uptime");
        // Boxes the primitive uptime for the long adapter.
        this.longAdapter.toJson(writer, Long.valueOf(thumbnailsManifest2.uptime));
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ThumbnailsManifest)";
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
