/*
 * Converts between JSON objects and Recommendation using Moshi. fromJson reads up to 31 known keys
 * through per-type delegate adapters and requires id and type to be present and non-null. It
 * records in a bit mask which optional keys were seen, then builds the object through the full
 * constructor or, if any key was absent, through a cached reflective constructor that takes that
 * mask. toJson writes every property back under the same keys, in the same order. The delegates
 * are resolved once in the constructor and shared by both directions.
 */
package eu.obvano.data.model;

import eu.obvano.data.network.utils.ForceOptionalBooleanQualifier;

import eu.obvano.data.network.utils.ForceBooleanQualifier;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.Objects;


import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import app.model.LinkType;

/**
 * Apart from the lazily cached constructor, every field is final and fromJson keeps its working
 * values in locals, so one instance can serve repeated reads and writes.
 */
public final class RecommendationJsonAdapter extends JsonAdapter<Recommendation> {
    /**
     * Reflective constructor taking the 31 property types, an int mask and Moshi's marker. It
     * stays null until the first read that lacks an optional key. Being volatile, a value stored
     * by one thread is seen by others; concurrent first reads may each look it up and store it.
     */
    public volatile Constructor<Recommendation> constructorRef;
    public final JsonAdapter<LinkType> nullableLinkTypeAdapter;
    public final JsonAdapter<Long> nullableLongAdapter;
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<Date> nullableDateAdapter;
    public final JsonAdapter<Integer> nullableIntAdapter;
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<Boolean> nullableBooleanAdapter;
    public final JsonAdapter<RecommendationType> recommendationTypeAdapter;
    /**
     * The key order fixes the indices selectName returns: index k selects case k in fromJson and,
     * for optional keys, bit k of the mask. Reordering or inserting names shifts both, so the
     * switch, the mask constants and -1879040000 must change with it.
     */
    public final JsonReader.Options options = JsonReader.Options.of("action", "action_type", "admob_id", "channels_id", "channels_logo", "channels_name", "description", "duration", "expiration", "external_id", "end", "episode", "follow", "id", "image", "image_height", "image_widescreen", "image_widescreen_height", "image_widescreen_width", "image_width", "locked", "video_loop", "video_sound_on", "preferred_offset", "rating", "start", "subtitle", "title", "type", "video", "video_label");

    public RecommendationJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        EmptySet emptySet = EmptySet.INSTANCE;
        // The String adapter serves every String property and the nullable Long adapter serves
        // both channel id and duration. The last argument only names the property in Moshi's
        // lookup errors.
        this.nullableStringAdapter = moshi.adapter(String.class, emptySet, "action");
        this.nullableLinkTypeAdapter = moshi.adapter(LinkType.class, emptySet, "actionType");
        this.nullableLongAdapter = moshi.adapter(Long.class, emptySet, "channelId");
        this.nullableDateAdapter = moshi.adapter(Date.class, emptySet, "expiration");
        this.nullableIntAdapter = moshi.adapter(Integer.class, emptySet, "follow");
        // Requested for primitive long, and below for primitive boolean, because the constructor
        // takes id and locked as primitives; a null result is rejected in fromJson.
        this.longAdapter = moshi.adapter(Long.TYPE, emptySet, "id");
        // Looked up with ForceBooleanQualifier, so Moshi returns the adapter registered for
        // boolean with that qualifier instead of the plain one. The nullable Boolean adapter below
        // is chosen the same way with ForceOptionalBooleanQualifier.
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, SetsKt.setOf(new ForceBooleanQualifier()), "isLocked");
        this.nullableBooleanAdapter = moshi.adapter(Boolean.class, SetsKt.setOf(new ForceOptionalBooleanQualifier()), "isVideoLoopEnabled");
        // type is required, so fromJson checks this adapter's result for null.
        this.recommendationTypeAdapter = moshi.adapter(RecommendationType.class, emptySet, "type");
    }

    /**
     * Reads one JSON object. Unknown keys are skipped and a repeated key overwrites the earlier
     * value. A missing or null id or type ends in a JsonDataException from Moshi's Util.
     */
    @Override // pb.JsonAdapter
    public Recommendation fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // Starts as FALSE so that, when "locked" is absent, booleanValue() and args[20] still
            // get a non-null value; bit 20 then stays set for the reflective constructor.
            Boolean isLocked = Boolean.FALSE;
            reader.beginObject();
            // A bit of i is cleared for each optional property read from the JSON.
            int i = -1;
            // Every property starts null. For optional ones, the mask tells an absent key (bit
            // still set) from an explicit JSON null (bit cleared).
            String action = null;
            LinkType actionType = null;
            String admobId = null;
            Long channelId = null;
            String channelLogo = null;
            String channelName = null;
            String description = null;
            Long duration = null;
            Date expiration = null;
            String externalId = null;
            Date end = null;
            String episode = null;
            Integer follow = null;
            Long id = null;
            String image = null;
            Integer imageHeight = null;
            String imageWidescreen = null;
            Integer imageWidescreenHeight = null;
            Integer imageWidescreenWidth = null;
            Integer imageWidth = null;
            Boolean isVideoLoopEnabled = null;
            Boolean isVideoSoundOn = null;
            Integer preferredOffset = null;
            Integer rating = null;
            Date start = null;
            String subtitle = null;
            String title = null;
            RecommendationType type = null;
            String video = null;
            String videoLabel = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // -1 means the key is not in options; its name and its whole value, nested
                    // objects included, are skipped.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        action = this.nullableStringAdapter.fromJson(reader);
                        // -2 is ~1, which clears bit 0. Each later case clears bit k with ~(1 <<
                        // k); for example, -129 = ~128 clears bit 7 for duration. The bit is
                        // cleared even when the value is JSON null, so an explicit null reaches
                        // the constructor instead of its default.
                        i &= -2;
                        break;
                    case 1:
                        actionType = this.nullableLinkTypeAdapter.fromJson(reader);
                        i &= -3;
                        break;
                    case 2:
                        admobId = this.nullableStringAdapter.fromJson(reader);
                        i &= -5;
                        break;
                    case 3:
                        channelId = this.nullableLongAdapter.fromJson(reader);
                        i &= -9;
                        break;
                    case 4:
                        channelLogo = this.nullableStringAdapter.fromJson(reader);
                        i &= -17;
                        break;
                    case 5:
                        channelName = this.nullableStringAdapter.fromJson(reader);
                        i &= -33;
                        break;
                    case 6:
                        description = this.nullableStringAdapter.fromJson(reader);
                        i &= -65;
                        break;
                    case 7:
                        duration = this.nullableLongAdapter.fromJson(reader);
                        i &= -129;
                        break;
                    case 8:
                        expiration = this.nullableDateAdapter.fromJson(reader);
                        i &= -257;
                        break;
                    case 9:
                        externalId = this.nullableStringAdapter.fromJson(reader);
                        i &= -513;
                        break;
                    case 10:
                        end = this.nullableDateAdapter.fromJson(reader);
                        i &= -1025;
                        break;
                    case 11:
                        episode = this.nullableStringAdapter.fromJson(reader);
                        i &= -2049;
                        break;
                    case 12:
                        follow = this.nullableIntAdapter.fromJson(reader);
                        i &= -4097;
                        break;
                    case 13:
                        // id never clears its bit 13. Its presence is checked through the local
                        // after the loop, and a JSON null is rejected here rather than defaulted.
                        id = this.longAdapter.fromJson(reader);
                        if (id != null) {
                            break;
                        } else {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                    case 14:
                        image = this.nullableStringAdapter.fromJson(reader);
                        i &= -16385;
                        break;
                    case 15:
                        imageHeight = this.nullableIntAdapter.fromJson(reader);
                        i &= -32769;
                        break;
                    case 16:
                        imageWidescreen = this.nullableStringAdapter.fromJson(reader);
                        i &= -65537;
                        break;
                    case 17:
                        imageWidescreenHeight = this.nullableIntAdapter.fromJson(reader);
                        i &= -131073;
                        break;
                    case 18:
                        imageWidescreenWidth = this.nullableIntAdapter.fromJson(reader);
                        i &= -262145;
                        break;
                    case 19:
                        imageWidth = this.nullableIntAdapter.fromJson(reader);
                        i &= -524289;
                        break;
                    case 20:
                        // Bit 20 is cleared only after a non-null value, since a null throws at
                        // once.
                        isLocked = this.booleanAdapter.fromJson(reader);
                        if (isLocked != null) {
                            i &= -1048577;
                            break;
                        } else {
                            throw Util.unexpectedNull("isLocked", "locked", reader);
                        }
                    case 21:
                        isVideoLoopEnabled = this.nullableBooleanAdapter.fromJson(reader);
                        i &= -2097153;
                        break;
                    case 22:
                        isVideoSoundOn = this.nullableBooleanAdapter.fromJson(reader);
                        i &= -4194305;
                        break;
                    case 23:
                        preferredOffset = this.nullableIntAdapter.fromJson(reader);
                        i &= -8388609;
                        break;
                    case 24:
                        rating = this.nullableIntAdapter.fromJson(reader);
                        i &= -16777217;
                        break;
                    case 25:
                        start = this.nullableDateAdapter.fromJson(reader);
                        i &= -33554433;
                        break;
                    case 26:
                        subtitle = this.nullableStringAdapter.fromJson(reader);
                        i &= -67108865;
                        break;
                    case 27:
                        title = this.nullableStringAdapter.fromJson(reader);
                        i &= -134217729;
                        break;
                    case 28:
                        // Like id, type leaves its bit 28 set and must not be null.
                        type = this.recommendationTypeAdapter.fromJson(reader);
                        if (type != null) {
                            break;
                        } else {
                            throw Util.unexpectedNull("type", "type", reader);
                        }
                    case 29:
                        video = this.nullableStringAdapter.fromJson(reader);
                        // Bit 29 is for video and bit 30 for video_label; bit 31 is never cleared.
                        i &= -536870913;
                        break;
                    case 30:
                        videoLabel = this.nullableStringAdapter.fromJson(reader);
                        i &= -1073741825;
                        break;
                }
            }
            reader.endObject();
            // Every optional property was read, so the primary constructor can be used.
            if (i == -1879040000) {
                // Required keys are checked only after endObject, so the error names the missing
                // key once the whole object has been consumed.
                if (id == null) {
                    throw Util.missingProperty("id", "id", reader);
                }
                long longValue = id.longValue();
                // isLocked is non-null here: it starts as FALSE and a null read throws.
                boolean booleanValue = isLocked.booleanValue();
                if (type == null) {
                    throw Util.missingProperty("type", "type", reader);
                }
                return new Recommendation(action, actionType, admobId, channelId, channelLogo, channelName, description, duration, expiration, externalId, end, episode, follow, longValue, image, imageHeight, imageWidescreen, imageWidescreenHeight, imageWidescreenWidth, imageWidth, booleanValue, isVideoLoopEnabled, isVideoSoundOn, preferredOffset, rating, start, subtitle, title, type, video, videoLabel);
            }
            // Otherwise the synthetic constructor fills in the defaults of the missing properties.
            Constructor<Recommendation> constructor = this.constructorRef;
            // On the first fallback read, looks up the constructor whose parameters are the 31
            // property types, an int mask and DEFAULT_CONSTRUCTOR_MARKER, then caches it. The list
            // must match a declared constructor of Recommendation exactly, or
            // NoSuchMethodException is thrown.
            if (constructor == null) {
                Class longType = Long.TYPE;
                constructor = Recommendation.class.getDeclaredConstructor(String.class, LinkType.class, String.class, Long.class, String.class, String.class, String.class, Long.class, Date.class, String.class, Date.class, String.class, Integer.class, longType, String.class, Integer.class, String.class, Integer.class, Integer.class, Integer.class, Boolean.TYPE, Boolean.class, Boolean.class, Integer.class, Integer.class, Date.class, String.class, String.class, RecommendationType.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "Recommendation::class.ja…his.constructorRef = it }");
            }
            // 33 slots: the 31 properties in key order, the mask at index 31 and the marker at
            // index 32.
            Object[] args = new Object[33];
            args[0] = action;
            args[1] = actionType;
            args[2] = admobId;
            args[3] = channelId;
            args[4] = channelLogo;
            args[5] = channelName;
            args[6] = description;
            args[7] = duration;
            args[8] = expiration;
            args[9] = externalId;
            args[10] = end;
            args[11] = episode;
            args[12] = follow;
            // id and type are still required on this path; the checks are nested so that a missing
            // id is reported before a missing type.
            if (id != null) {
                args[13] = Long.valueOf(id.longValue());
                args[14] = image;
                args[15] = imageHeight;
                args[16] = imageWidescreen;
                args[17] = imageWidescreenHeight;
                args[18] = imageWidescreenWidth;
                args[19] = imageWidth;
                args[20] = isLocked;
                args[21] = isVideoLoopEnabled;
                args[22] = isVideoSoundOn;
                args[23] = preferredOffset;
                args[24] = rating;
                args[25] = start;
                args[26] = subtitle;
                args[27] = title;
                if (type != null) {
                    args[28] = type;
                    args[29] = video;
                    args[30] = videoLabel;
                    // Bits still set mark absent keys; for example, if only duration was missing,
                    // bit 7 stays set and that parameter takes the constructor's default.
                    args[31] = Integer.valueOf(i);
                    // The marker parameter is passed as null.
                    args[32] = null;
                    Recommendation newInstance = constructor.newInstance(args);
                    Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                    return newInstance;
                }
                throw Util.missingProperty("type", "type", reader);
            }
            throw Util.missingProperty("id", "id", reader);
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, without wrapping. This covers Moshi's
            // JsonDataException and the checked exceptions from getDeclaredConstructor and
            // newInstance.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes every property under its JSON key, in options order. A null Recommendation throws
     * NullPointerException. Whether the names of null-valued properties appear depends on the
     * writer's serializeNulls setting.
     */
    @Override // pb.JsonAdapter
    public void toJson(JsonWriter writer, Recommendation recommendation) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(recommendation, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("action");
        this.nullableStringAdapter.toJson(writer, recommendation.action);
        writer.name("action_type");
        this.nullableLinkTypeAdapter.toJson(writer, recommendation.actionType);
        writer.name("admob_id");
        this.nullableStringAdapter.toJson(writer, recommendation.adMobAdUnitId);
        writer.name("channels_id");
        this.nullableLongAdapter.toJson(writer, recommendation.channelId);
        writer.name("channels_logo");
        this.nullableStringAdapter.toJson(writer, recommendation.channelLogo);
        writer.name("channels_name");
        this.nullableStringAdapter.toJson(writer, recommendation.channelName);
        writer.name("description");
        this.nullableStringAdapter.toJson(writer, recommendation.description);
        writer.name("duration");
        this.nullableLongAdapter.toJson(writer, recommendation.duration);
        writer.name("expiration");
        this.nullableDateAdapter.toJson(writer, recommendation.expiration);
        writer.name("external_id");
        this.nullableStringAdapter.toJson(writer, recommendation.externalId);
        writer.name("end");
        this.nullableDateAdapter.toJson(writer, recommendation.end);
        writer.name("episode");
        this.nullableStringAdapter.toJson(writer, recommendation.episode);
        writer.name("follow");
        this.nullableIntAdapter.toJson(writer, recommendation.follow);
        writer.name("id");
        // Writes the id, then the name of the next property.
        this.longAdapter.toJson(writer, recommendation.id); writer.name("image");
        this.nullableStringAdapter.toJson(writer, recommendation.image);
        writer.name("image_height");
        this.nullableIntAdapter.toJson(writer, recommendation.imageHeight);
        writer.name("image_widescreen");
        this.nullableStringAdapter.toJson(writer, recommendation.imageWidescreen);
        writer.name("image_widescreen_height");
        this.nullableIntAdapter.toJson(writer, recommendation.imageWidescreenHeight);
        writer.name("image_widescreen_width");
        this.nullableIntAdapter.toJson(writer, recommendation.imageWidescreenWidth);
        writer.name("image_width");
        this.nullableIntAdapter.toJson(writer, recommendation.imageWidth);
        writer.name("locked");
        // locked is written through the same qualified adapter that reads it.
        this.booleanAdapter.toJson(writer, recommendation.isLocked); writer.name("video_loop");
        this.nullableBooleanAdapter.toJson(writer, recommendation.isVideoLoopEnabled);
        writer.name("video_sound_on");
        this.nullableBooleanAdapter.toJson(writer, recommendation.isVideoSoundOn);
        writer.name("preferred_offset");
        this.nullableIntAdapter.toJson(writer, recommendation.preferredOffset);
        writer.name("rating");
        this.nullableIntAdapter.toJson(writer, recommendation.rating);
        writer.name("start");
        this.nullableDateAdapter.toJson(writer, recommendation.start);
        writer.name("subtitle");
        this.nullableStringAdapter.toJson(writer, recommendation.subtitle);
        writer.name("title");
        this.nullableStringAdapter.toJson(writer, recommendation.title);
        writer.name("type");
        this.recommendationTypeAdapter.toJson(writer, recommendation.type);
        writer.name("video");
        this.nullableStringAdapter.toJson(writer, recommendation.video);
        writer.name("video_label");
        this.nullableStringAdapter.toJson(writer, recommendation.videoLabel);
        // The keys are written in the same order as the options list used by fromJson, so reading
        // the output back walks the cases in index order.
        writer.endObject();
    }

    /**
     * Debug label naming the target type.
     */
    public String toString() {
        return "GeneratedJsonAdapter(Recommendation)";
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original Throwable itself is thrown. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
