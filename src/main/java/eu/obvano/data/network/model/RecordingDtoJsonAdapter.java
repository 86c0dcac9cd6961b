/*
 * Converts JSON objects with epg_events_* keys to and from RecordingDto using Moshi. The
 * constructor builds one table of 26 JSON names and one delegate adapter per value type. fromJson
 * matches each incoming name against that table by position, decodes the value into a local, then
 * checks the eight required fields and builds the DTO. toJson writes the same names in the same
 * order through the same delegates. The table order and the case numbers in fromJson must stay
 * aligned, because selectName returns a position, not a name.
 */
package eu.obvano.data.network.model;

import java.io.IOException;
import java.util.Date;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

/**
 * Json adapter for {@link RecordingDto}.
 */
public final class RecordingDtoJsonAdapter extends JsonAdapter<RecordingDto> {

    /**
     * Name table for selectName: it yields 0 for epg_events_actors through 25 for
     * epg_events_title, or -1 for any unlisted name. Inserting or reordering an entry shifts every
     * later case in fromJson.
     */
    public final JsonReader.Options options;

    /**
     * Nullable String delegate shared by all eleven optional text fields: actors, series name,
     * description, director, episode number, categories, icon, IMDb id, origin, released and
     * subtitle.
     */
    public final JsonAdapter<String> stringAdapter;

    /**
     * Nullable Long delegate, used only for the optional category id.
     */
    public final JsonAdapter<Long> categoryIdAdapter;

    /**
     * Primitive long delegate for the three required ids (channel, event and recording); fromJson
     * turns a null result from it into an unexpectedNull error.
     */
    public final JsonAdapter<Long> longAdapter;

    /**
     * Date delegate shared by end and start; both are required, so fromJson rejects a null from it
     * in either case.
     */
    public final JsonAdapter<Date> endAdapter;

    /**
     * Separate Date delegate for expiration, the only Date field that may be absent or null.
     */
    public final JsonAdapter<Date> expirationAdapter;

    /**
     * Nullable Integer delegate shared by follow, icon height, icon width and rating.
     */
    public final JsonAdapter<Integer> intAdapter;

    public final JsonAdapter<Float> floatAdapter;

    /**
     * Primitive boolean delegate for the two required flags, device type allowed and playable.
     */
    public final JsonAdapter<Boolean> booleanAdapter;

    /**
     * String delegate kept apart from stringAdapter for the title, which fromJson treats as
     * required and non-null.
     */
    public final JsonAdapter<String> titleAdapter;

    /**
     * Creates a new json adapter.
     *
     * @param moshi Moshi.
     */
    public RecordingDtoJsonAdapter(final Moshi moshi) {
        super();

        // Throws a null-parameter exception at once if moshi is null, before any adapter lookup.
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        this.options = JsonReader.Options.of(
                "epg_events_actors",
                "epg_events_categories_id",
                "epg_events_serie_name",
                "channels_id",
                "epg_events_desc",
                "epg_events_director",
                "epg_events_end",
                "epg_events_episode_num",
                "epg_events_id",
                "expiration",
                "follow",
                "epg_events_categories",
                "recordings_id",
                "epg_events_icon",
                "epg_events_icon_height",
                "epg_events_icon_width",
                "epg_events_imdb_id",
                "epg_events_imdb_rating",
                "devices_type_allowed",
                "playable",
                "epg_events_origin",
                "epg_events_rating",
                "epg_events_released",
                "epg_events_start",
                "epg_events_subtitle",
                "epg_events_title"
        );

        // Each lookup passes an empty qualifier set, so Moshi returns its plain adapter for that
        // type; the third argument only names the property for diagnostics.
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "actors");
        this.categoryIdAdapter = moshi.adapter(Long.class, EmptySet.INSTANCE, "categoryId");
        // Long.TYPE and Boolean.TYPE below request the primitive adapters rather than the boxed
        // ones used for optional fields.
        this.longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "channelId");
        this.endAdapter = moshi.adapter(Date.class, EmptySet.INSTANCE, "end");
        this.expirationAdapter = moshi.adapter(Date.class, EmptySet.INSTANCE, "expiration");
        this.intAdapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "follow");
        this.floatAdapter = moshi.adapter(Float.class, EmptySet.INSTANCE, "imdbRating");
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "isDeviceTypeAllowed");
        this.titleAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "title");
    }

    @Override
    public RecordingDto fromJson(final JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        // Every local starts null so the checks after the loop can tell which required keys never
        // appeared. If a key repeats, its last value wins.
        reader.beginObject();

        String actors = null;
        Long categoryId = null;
        String serieName = null;
        Long channelId = null;
        String desc = null;
        String director = null;
        Date end = null;
        String episodeNumber = null;
        Long id = null;
        Date expiration = null;
        Integer follow = null;
        String categories = null;
        Long recordingId = null;
        String icon = null;
        Integer iconHeight = null;
        Integer iconWidth = null;
        String imdbId = null;
        Float imdbRating = null;
        Boolean deviceTypeAllowed = null;
        Boolean playable = null;
        String origin = null;
        Integer rating = null;
        String released = null;
        Date start = null;
        String subtitle = null;
        String title = null;

        // Consumes one name/value pair per pass until the object ends; selectName reads the name
        // and returns its table position in one step.
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case 0:
                    actors = this.stringAdapter.fromJson(reader);

                    continue;
                case 1:
                    categoryId = this.categoryIdAdapter.fromJson(reader);

                    continue;
                case 2:
                    serieName = this.stringAdapter.fromJson(reader);

                    continue;
                case 3:
                    channelId = this.longAdapter.fromJson(reader);

                    // A JSON null for a required key fails here and names both the property and
                    // the JSON key; a key that is absent altogether is caught after the loop by
                    // missingProperty instead.
                    if (channelId == null) {
                        throw Util.unexpectedNull("channelId", "channels_id", reader);
                    }

                    continue;
                case 4:
                    desc = this.stringAdapter.fromJson(reader);

                    continue;
                case 5:
                    director = this.stringAdapter.fromJson(reader);

                    continue;
                case 6:
                    end = this.endAdapter.fromJson(reader);

                    if (end == null) {
                        throw Util.unexpectedNull("end", "epg_events_end", reader);
                    }

                    continue;
                case 7:
                    episodeNumber = this.stringAdapter.fromJson(reader);

                    continue;
                case 8:
                    // The local named id holds epg_events_id, which errors report as eventId;
                    // recordings_id goes into recordingId and errors report it as id.
                    id = this.longAdapter.fromJson(reader);

                    if (id == null) {
                        throw Util.unexpectedNull("eventId", "epg_events_id", reader);
                    }

                    continue;
                case 9:
                    expiration = this.expirationAdapter.fromJson(reader);

                    continue;
                case 10:
                    follow = this.intAdapter.fromJson(reader);

                    continue;
                case 11:
                    categories = this.stringAdapter.fromJson(reader);

                    continue;
                case 12:
                    recordingId = this.longAdapter.fromJson(reader);

                    if (recordingId == null) {
                        throw Util.unexpectedNull("id", "recordings_id", reader);
                    }

                    continue;
                case 13:
                    icon = this.stringAdapter.fromJson(reader);

                    continue;
                case 14:
                    iconHeight = this.intAdapter.fromJson(reader);

                    continue;
                case 15:
                    iconWidth = this.intAdapter.fromJson(reader);

                    continue;
                case 16:
                    imdbId = this.stringAdapter.fromJson(reader);

                    continue;
                case 17:
                    imdbRating = this.floatAdapter.fromJson(reader);

                    continue;
                case 18:
                    deviceTypeAllowed = this.booleanAdapter.fromJson(reader);

                    if (deviceTypeAllowed == null) {
                        throw Util.unexpectedNull("isDeviceTypeAllowed", "devices_type_allowed", reader);
                    }

                    continue;
                case 19:
                    playable = this.booleanAdapter.fromJson(reader);

                    if (playable == null) {
                        throw Util.unexpectedNull("isPlayable", "playable", reader);
                    }

                    continue;
                case 20:
                    origin = this.stringAdapter.fromJson(reader);

                    continue;
                case 21:
                    rating = this.intAdapter.fromJson(reader);

                    continue;
                case 22:
                    released = this.stringAdapter.fromJson(reader);

                    continue;
                case 23:
                    // start is decoded with the same Date delegate as end.
                    start = this.endAdapter.fromJson(reader);

                    if (start == null) {
                        throw Util.unexpectedNull("start", "epg_events_start", reader);
                    }

                    continue;
                case 24:
                    subtitle = this.stringAdapter.fromJson(reader);

                    continue;
                case 25:
                    title = this.titleAdapter.fromJson(reader);

                    if (title == null) {
                        throw Util.unexpectedNull("title", "epg_events_title", reader);
                    }

                    continue;
                // selectName leaves an unmatched name unread, so the name and then its value must
                // both be skipped; unknown server keys are therefore ignored rather than rejected.
                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // Validation runs only after the whole object, including skipped keys, has been consumed.
        reader.endObject();

        // Required keys are checked in this fixed order, so if several are missing only the first
        // is reported. For example, with both channels_id and epg_events_title absent, the error
        // names channelId.
        if (channelId == null) {
            throw Util.missingProperty("channelId", "channels_id", reader);
        }

        if (end == null) {
            throw Util.missingProperty("end", "epg_events_end", reader);
        }

        if (id == null) {
            throw Util.missingProperty("eventId", "epg_events_id", reader);
        }

        if (recordingId == null) {
            throw Util.missingProperty("id", "recordings_id", reader);
        }

        if (deviceTypeAllowed == null) {
            throw Util.missingProperty("isDeviceTypeAllowed", "devices_type_allowed", reader);
        }

        if (playable == null) {
            throw Util.missingProperty("isPlayable", "playable", reader);
        }

        if (start == null) {
            throw Util.missingProperty("start", "epg_events_start", reader);
        }

        if (title == null) {
            throw Util.missingProperty("title", "epg_events_title", reader);
        }

        // Arguments are passed positionally in the same order as the name table, so this list must
        // move with any change to it.
        return new RecordingDto(
                actors,
                categoryId,
                serieName,
                channelId,
                desc,
                director,
                end,
                episodeNumber,
                id,
                expiration,
                follow,
                categories,
                recordingId,
                icon,
                iconHeight,
                iconWidth,
                imdbId,
                imdbRating,
                deviceTypeAllowed,
                playable,
                origin,
                rating,
                released,
                start,
                subtitle,
                title
        );
    }

    @Override
    public void toJson(final JsonWriter writer, final RecordingDto value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null DTO throws NullPointerException with this message; wrapping the adapter with
        // nullSafe() is how callers allow null.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        // Every property is written, optional ones included. A null optional value goes through
        // its nullable delegate as JSON null, which the writer keeps or drops according to its
        // serializeNulls setting.
        writer.beginObject();

        writer.name("epg_events_actors");

        this.stringAdapter.toJson(writer, value.getActors());

        writer.name("epg_events_categories_id");

        this.categoryIdAdapter.toJson(writer, value.getCategoryId());

        writer.name("epg_events_serie_name");

        // Some getters differ from their keys. epg_events_serie_name comes from getEpisodeTitle,
        // epg_events_categories from getGenre, epg_events_id from getEventId and recordings_id
        // from getId.
        this.stringAdapter.toJson(writer, value.getEpisodeTitle());

        writer.name("channels_id");

        this.longAdapter.toJson(writer, value.getChannelId());

        writer.name("epg_events_desc");

        this.stringAdapter.toJson(writer, value.getDesc());

        writer.name("epg_events_director");

        this.stringAdapter.toJson(writer, value.getDirector());

        writer.name("epg_events_end");

        this.endAdapter.toJson(writer, value.getEnd());

        writer.name("epg_events_episode_num");

        this.stringAdapter.toJson(writer, value.getEpisodeNumber());

        writer.name("epg_events_id");

        this.longAdapter.toJson(writer, value.getEventId());

        writer.name("expiration");

        this.expirationAdapter.toJson(writer, value.getExpiration());

        writer.name("follow");

        this.intAdapter.toJson(writer, value.getFollow());

        writer.name("epg_events_categories");

        this.stringAdapter.toJson(writer, value.getGenre());

        writer.name("recordings_id");

        this.longAdapter.toJson(writer, value.getId());

        writer.name("epg_events_icon");

        this.stringAdapter.toJson(writer, value.getIcon());

        writer.name("epg_events_icon_height");

        this.intAdapter.toJson(writer, value.getIconHeight());

        writer.name("epg_events_icon_width");

        this.intAdapter.toJson(writer, value.getIconWidth());

        writer.name("epg_events_imdb_id");

        this.stringAdapter.toJson(writer, value.getImdbId());

        writer.name("epg_events_imdb_rating");

        this.floatAdapter.toJson(writer, value.getImdbRating());

        writer.name("devices_type_allowed");

        this.booleanAdapter.toJson(writer, value.isDeviceTypeAllowed());

        writer.name("playable");

        this.booleanAdapter.toJson(writer, value.isPlayable());

        writer.name("epg_events_origin");

        this.stringAdapter.toJson(writer, value.getOrigin());

        writer.name("epg_events_rating");

        this.intAdapter.toJson(writer, value.getRating());

        writer.name("epg_events_released");

        this.stringAdapter.toJson(writer, value.getReleased());

        writer.name("epg_events_start");

        // start is written with the Date delegate it shares with end, so it is encoded the same
        // way.
        this.endAdapter.toJson(writer, value.getStart());

        writer.name("epg_events_subtitle");

        this.stringAdapter.toJson(writer, value.getSubtitle());

        writer.name("epg_events_title");

        this.titleAdapter.toJson(writer, value.getTitle());

        writer.endObject();
    }

    @Override
    public String toString() {
        // Returns a fixed label naming the DTO type this adapter handles.
        return "GeneratedJsonAdapter(RecordingDto)";
    }

}
