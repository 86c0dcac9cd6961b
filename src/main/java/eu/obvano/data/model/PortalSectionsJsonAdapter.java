/*
 * Reads and writes a PortalSections as a JSON object of six boolean flags keyed apps, homepage,
 * live, radio, recordings and vod. One Boolean adapter obtained with ForceBooleanQualifier handles
 * every flag in both directions. fromJson collects the flags in nullable locals and rejects an
 * explicit null as soon as it is read. After the object closes it requires all six before building
 * the model, and toJson writes the six keys in the same order.
 */
package eu.obvano.data.model;

import eu.obvano.data.network.utils.ForceBooleanQualifier;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

/**
 * [JsonAdapter] for [PortalSections].
 */
public final class PortalSectionsJsonAdapter extends JsonAdapter {

    /**
     * [Options] for reading member names.
     */
    public final JsonReader.Options options;

    /**
     * [JsonAdapter] for property 'hasApps'.
     */
    public final JsonAdapter<Boolean> booleanAdapter;

    public PortalSectionsJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // Positions 0 to 5 are the case numbers in fromJson. Note that key radio fills hasRadios
        // and key vod fills hasVods.
        this.options = JsonReader.Options.of("apps", "homepage", "live", "radio", "recordings", "vod");

        // Requested as primitive boolean with the qualifier, so Moshi returns the adapter
        // registered for ForceBooleanQualifier. The name hasApps only labels errors, even though
        // all six flags share this adapter.
        this.booleanAdapter =
                moshi.adapter(Boolean.TYPE, SetsKt.setOf(new ForceBooleanQualifier()), "hasApps");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        // Boxed nulls mark flags not yet seen; a primitive false default would make a missing key
        // indistinguishable from false.
        Boolean hasApps = null;
        Boolean hasHomepage = null;
        Boolean hasLive = null;
        Boolean hasRadios = null;
        Boolean hasRecordings = null;
        Boolean hasVods = null;

        reader.beginObject();
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped, and a key repeated in one object overwrites
            // the earlier value.
            switch (reader.selectName(this.options)) {
                case -1:
                    // Unknown name, skip it.
                    reader.skipName();
                    // Skipping the value as well as the name keeps the reader aligned on the next
                    // key.
                    reader.skipValue();
                    break;
                case 0:
                    hasApps = this.booleanAdapter.fromJson(reader);
                    // An explicit null is rejected here with an unexpected-null error that names
                    // both the property and its JSON key.
                    if (hasApps == null) {
                        throw Util.unexpectedNull("hasApps", "apps", reader);
                    }
                    break;
                case 1:
                    hasHomepage = this.booleanAdapter.fromJson(reader);
                    if (hasHomepage == null) {
                        throw Util.unexpectedNull("hasHomepage", "homepage", reader);
                    }
                    break;
                case 2:
                    hasLive = this.booleanAdapter.fromJson(reader);
                    if (hasLive == null) {
                        throw Util.unexpectedNull("hasLive", "live", reader);
                    }
                    break;
                case 3:
                    hasRadios = this.booleanAdapter.fromJson(reader);
                    if (hasRadios == null) {
                        throw Util.unexpectedNull("hasRadios", "radio", reader);
                    }
                    break;
                case 4:
                    hasRecordings = this.booleanAdapter.fromJson(reader);
                    if (hasRecordings == null) {
                        throw Util.unexpectedNull("hasRecordings", "recordings", reader);
                    }
                    break;
                case 5:
                    hasVods = this.booleanAdapter.fromJson(reader);
                    if (hasVods == null) {
                        throw Util.unexpectedNull("hasVods", "vod", reader);
                    }
                    break;
            }
        }
        reader.endObject();
        // Checks run in the order apps, homepage, live, radio, recordings, vod, so an object
        // lacking both live and vod reports live as the missing property.
        if (hasApps == null) {
            throw Util.missingProperty("hasApps", "apps", reader);
        } else {
            boolean appsValue = hasApps;
            if (hasHomepage == null) {
                throw Util.missingProperty("hasHomepage", "homepage", reader);
            } else {
                boolean homepageValue = hasHomepage;
                if (hasLive == null) {
                    throw Util.missingProperty("hasLive", "live", reader);
                } else {
                    boolean liveValue = hasLive;
                    if (hasRadios == null) {
                        throw Util.missingProperty("hasRadios", "radio", reader);
                    } else {
                        boolean radiosValue = hasRadios;
                        if (hasRecordings == null) {
                            throw Util.missingProperty("hasRecordings", "recordings", reader);
                        } else {
                            boolean recordingsValue = hasRecordings;
                            if (hasVods == null) {
                                throw Util.missingProperty("hasVods", "vod", reader);
                            } else {
                                boolean vodsValue = hasVods;
                                // Arguments follow PortalSections' constructor order; all are
                                // boolean, so a swap would compile silently.
                                return new PortalSections(appsValue, homepageValue, liveValue,
                                        radiosValue, recordingsValue, vodsValue);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        PortalSections portalSections = (PortalSections) value;

        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value makes requireNonNull throw NullPointerException with this message before
        // anything is written; wrap the adapter with nullSafe() to allow null.
        if (portalSections == null) {
            Objects.requireNonNull(portalSections, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {

            // Keys are written with the same names and order as options, so fromJson can read the
            // output back.
            writer.beginObject();
            writer.name("apps");
            this.booleanAdapter.toJson(writer, portalSections.getHasApps());

            writer.name("homepage");
            this.booleanAdapter.toJson(writer, portalSections.getHasHomepage());

            writer.name("live");
            this.booleanAdapter.toJson(writer, portalSections.getHasLive());

            writer.name("radio");
            this.booleanAdapter.toJson(writer, portalSections.getHasRadios());

            writer.name("recordings");
            this.booleanAdapter.toJson(writer, portalSections.getHasRecordings());

            writer.name("vod");
            this.booleanAdapter.toJson(writer, portalSections.getHasVods());

            writer.endObject();
        }
    }

    @Override
    public String toString() {
        // The returned text names the model type this adapter handles.
        return "GeneratedJsonAdapter(PortalSections)";
    }
}
