/*
 * Converts JSON objects with vods_* keys to and from VodDto using Moshi, tracking in a bitmask
 * which optional keys the JSON supplied. fromJson reads each name through the options table,
 * decodes the value with a shared delegate and clears that optional field's bit. The four required
 * fields (duration, id, locked, name) have no bit and are null-checked instead. If every optional
 * key was seen, fromJson calls the public constructor directly; otherwise it calls, by reflection,
 * a constructor that also takes the mask and a marker, caching it in constructorRef. toJson writes
 * all twenty keys in table order.
 */
package eu.obvano.data.network.model;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

public final class VodDtoJsonAdapter extends JsonAdapter<VodDto> {

    /**
     * Name table for selectName, positions 0 (vods_actors) to 19 (vods_season). These positions
     * are both the switch cases and the mask bit numbers, so reordering the table breaks both.
     */
    public final JsonReader.Options options;

    /**
     * Delegate for List<PersonDto>, shared by actors and directors.
     */
    public final JsonAdapter<List<PersonDto>> personListAdapter;

    /**
     * Nullable Long delegate for the optional category id.
     */
    public final JsonAdapter<Long> categoryIdAdapter;

    /**
     * Nullable String delegate shared by category name, description, image and IMDb id.
     */
    public final JsonAdapter<String> categoryNameAdapter;

    /**
     * Primitive int delegate for the two required integers, duration and locked; a null result is
     * rejected in fromJson.
     */
    public final JsonAdapter<Integer> durationAdapter;

    /**
     * Nullable Integer delegate shared by episode, follow, image height, image width, rating and
     * season.
     */
    public final JsonAdapter<Integer> episodeAdapter;

    /**
     * Delegate for List<GenreDto>, used only for genres.
     */
    public final JsonAdapter<List<GenreDto>> genreListAdapter;

    /**
     * Primitive long delegate for the required id.
     */
    public final JsonAdapter<Long> idAdapter;

    public final JsonAdapter<Float> imdbRatingAdapter;

    /**
     * String delegate for name, which fromJson treats as required and non-null.
     */
    public final JsonAdapter<String> nameAdapter;

    public final JsonAdapter<Date> releasedAdapter;

    /**
     * Reflective constructor, looked up lazily the first time some optional key is missing. It is
     * volatile so a value stored by one thread is visible to others; a race only repeats the
     * lookup and stores an equivalent Constructor.
     */
    public volatile Constructor<VodDto> constructorRef;

    public VodDtoJsonAdapter(final Moshi moshi) {
        super();


        // Throws a null-parameter exception at once if moshi is null.
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        options = JsonReader.Options.of(
                "vods_actors",
                "vods_categories_id",
                "categories_name",
                "vods_description",
                "vods_directors",
                "vods_duration",
                "vods_episode",
                "follow",
                "genres",
                "vods_id",
                "vods_image",
                "vods_image_height",
                "vods_image_width",
                "vods_imdb_id",
                "vods_imdb_rating",
                "vods_locked",
                "vods_name",
                "vods_rating",
                "vods_released",
                "vods_season"
        );

        // Types.newParameterizedType builds the full List<PersonDto> type so Moshi can resolve the
        // element adapter; the same is done for GenreDto below.
        personListAdapter = moshi.adapter(Types.newParameterizedType(List.class, PersonDto.class), EmptySet.INSTANCE, "actors");
        categoryIdAdapter = moshi.adapter(Long.class, EmptySet.INSTANCE, "categoryId");
        categoryNameAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "categoryName");
        durationAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "duration");
        episodeAdapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "episode");
        genreListAdapter = moshi.adapter(Types.newParameterizedType(List.class, GenreDto.class), EmptySet.INSTANCE, "genres");
        idAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "id");
        imdbRatingAdapter = moshi.adapter(Float.class, EmptySet.INSTANCE, "imdbRating");
        nameAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
        releasedAdapter = moshi.adapter(Date.class, EmptySet.INSTANCE, "released");
    }

    @Override
    public VodDto fromJson(final JsonReader reader) throws IOException {
        // The body sits inside a catch-all because getDeclaredConstructor and newInstance throw
        // checked reflection exceptions that this method does not declare. An exception thrown
        // inside the VodDto constructor itself arrives wrapped in InvocationTargetException and is
        // rethrown in that wrapper.
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");

            reader.beginObject();

            List<PersonDto> actors = null;
            Long categoryId = null;
            String categoryName = null;
            String description = null;
            List<PersonDto> directors = null;
            Integer duration = null;
            Integer episode = null;
            Integer follow = null;
            List<GenreDto> genres = null;
            Long id = null;
            String image = null;
            Integer imageHeight = null;
            Integer imageWidth = null;
            String imdbId = null;
            Float imdbRating = null;
            Integer locked = null;
            String name = null;
            Integer rating = null;
            Date released = null;
            Integer season = null;

            // The mask starts with all 32 bits set. Bit n belongs to table position n, and reading
            // an optional key clears it, so after the loop any set bit marks an optional parameter
            // the JSON never supplied. Bits 5, 9, 15 and 16 (duration, id, locked, name) are never
            // cleared.
            int mask = -1;

            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case 0:
                        actors = this.personListAdapter.fromJson(reader);

                        // Each case clears its bit with ~(1 << position). Here -2 = ~1 clears bit
                        // 0; for vods_episode, -65 = ~64 clears bit 6.
                        mask &= -2;

                        continue;
                    case 1:
                        categoryId = this.categoryIdAdapter.fromJson(reader);

                        mask &= -3;

                        continue;
                    case 2:
                        categoryName = this.categoryNameAdapter.fromJson(reader);

                        mask &= -5;

                        continue;
                    case 3:
                        description = this.categoryNameAdapter.fromJson(reader);

                        mask &= -9;

                        continue;
                    case 4:
                        directors = this.personListAdapter.fromJson(reader);

                        mask &= -17;

                        continue;
                    case 5:
                        duration = this.durationAdapter.fromJson(reader);

                        // An explicit JSON null fails here for required fields; an absent key is
                        // caught after the loop.
                        if (duration == null) {
                            throw Util.unexpectedNull("duration", "vods_duration", reader);
                        }

                        continue;
                    case 6:
                        episode = this.episodeAdapter.fromJson(reader);

                        // An explicit JSON null still clears the bit, so the field is passed as
                        // null rather than marked absent.
                        mask &= -65;

                        continue;
                    case 7:
                        follow = this.episodeAdapter.fromJson(reader);

                        mask &= -129;

                        continue;
                    case 8:
                        genres = this.genreListAdapter.fromJson(reader);

                        mask &= -257;

                        continue;
                    case 9:
                        id = this.idAdapter.fromJson(reader);

                        if (id == null) {
                            throw Util.unexpectedNull("id", "vods_id", reader);
                        }

                        continue;
                    case 10:
                        image = this.categoryNameAdapter.fromJson(reader);

                        mask &= -1025;

                        continue;
                    case 11:
                        imageHeight = this.episodeAdapter.fromJson(reader);

                        mask &= -2049;

                        continue;
                    case 12:
                        imageWidth = this.episodeAdapter.fromJson(reader);

                        mask &= -4097;

                        continue;
                    case 13:
                        imdbId = this.categoryNameAdapter.fromJson(reader);

                        mask &= -8193;

                        continue;
                    case 14:
                        imdbRating = this.imdbRatingAdapter.fromJson(reader);

                        mask &= -16385;

                        continue;
                    case 15:
                        locked = this.durationAdapter.fromJson(reader);

                        if (locked == null) {
                            throw Util.unexpectedNull("locked", "vods_locked", reader);
                        }

                        continue;
                    case 16:
                        name = this.nameAdapter.fromJson(reader);

                        if (name == null) {
                            throw Util.unexpectedNull("name", "vods_name", reader);
                        }

                        continue;
                    case 17:
                        rating = this.episodeAdapter.fromJson(reader);

                        mask &= -131073;

                        continue;
                    case 18:
                        released = this.releasedAdapter.fromJson(reader);

                        mask &= -262145;

                        continue;
                    case 19:
                        season = this.episodeAdapter.fromJson(reader);

                        mask &= -524289;

                        continue;
                    // selectName leaves an unmatched name unread, so both name and value are
                    // skipped, and unknown keys never touch the mask.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                }
            }

            // All validation and construction happen only after the whole object has been
            // consumed.
            reader.endObject();

            final VodDto vodDto;

            // -949728 is -1 with the sixteen optional bits cleared
            // (1+2+4+8+16+64+128+256+1024+2048+4096+8192+16384+131072+262144+524288 = 949727), so
            // equality means every optional key appeared. Only the four required fields then need
            // checking, and the plain constructor suffices.
            if (mask == -949728) {
                if (duration == null) {
                    throw Util.missingProperty("duration", "vods_duration", reader);
                }

                if (id == null) {
                    throw Util.missingProperty("id", "vods_id", reader);
                }

                if (locked == null) {
                    throw Util.missingProperty("locked", "vods_locked", reader);
                }

                if (name == null) {
                    throw Util.missingProperty("name", "vods_name", reader);
                }

                // Arguments are positional and follow the name table order.
                vodDto = new VodDto(
                        actors,
                        categoryId,
                        categoryName,
                        description,
                        directors,
                        duration,
                        episode,
                        follow,
                        genres,
                        id,
                        image,
                        imageHeight,
                        imageWidth,
                        imdbId,
                        imdbRating,
                        locked,
                        name,
                        rating,
                        released,
                        season
                );
            } else {
                // Reads the volatile field once so the null check and the later use see the same
                // reference.
                Constructor<VodDto> localConstructorRef = this.constructorRef;

                if (localConstructorRef == null) {
                    // Signature: the twenty field types, with int for duration and locked and long
                    // for id, then an int mask and the marker class. A mismatch with VodDto's
                    // declared constructor throws NoSuchMethodException, which the outer catch
                    // rethrows.
                    localConstructorRef = VodDto.class.getDeclaredConstructor(
                            List.class,
                            Long.class,
                            String.class,
                            String.class,
                            List.class,
                            int.class,
                            Integer.class,
                            Integer.class,
                            List.class,
                            long.class,
                            String.class,
                            Integer.class,
                            Integer.class,
                            String.class,
                            Float.class,
                            int.class,
                            String.class,
                            Integer.class,
                            Date.class,
                            Integer.class,
                            int.class,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    );

                    this.constructorRef = localConstructorRef;

                    // Throws a descriptive NullPointerException if the lookup result were ever
                    // null.
                    Intrinsics.checkNotNullExpressionValue(localConstructorRef, "VodDto::class.java.getDe\u2026his.constructorRef = it }");
                }

                // Twenty field values, then the mask at index 20 and the marker at index 21.
                final Object[] arguments = new Object[22];

                arguments[0] = actors;
                arguments[1] = categoryId;
                arguments[2] = categoryName;
                arguments[3] = description;
                arguments[4] = directors;

                // Each required value is checked just before its slot is filled. When several are
                // missing, the first in argument order is reported and the constructor is never
                // invoked.
                if (duration == null) {
                    throw Util.missingProperty("duration", "vods_duration", reader);
                }

                // The boxed Integer is unboxed by reflection to match the int parameter.
                arguments[5] = duration;
                arguments[6] = episode;
                arguments[7] = follow;
                arguments[8] = genres;

                if (id == null) {
                    throw Util.missingProperty("id", "vods_id", reader);
                }

                arguments[9] = id;
                arguments[10] = image;
                arguments[11] = imageHeight;
                arguments[12] = imageWidth;
                arguments[13] = imdbId;
                arguments[14] = imdbRating;

                if (locked == null) {
                    throw Util.missingProperty("locked", "vods_locked", reader);
                }

                arguments[15] = locked;

                if (name == null) {
                    throw Util.missingProperty("name", "vods_name", reader);
                }

                arguments[16] = name;
                arguments[17] = rating;
                arguments[18] = released;
                arguments[19] = season;
                // For example, JSON with every optional key except vods_season leaves bit 19 set:
                // -949728 | 524288 = -425440.
                arguments[20] = mask;

                // The marker slot only needs to be typed as the marker class, so null is passed.
                arguments[21] = null;

                // Instantiation, access and InvocationTargetException failures here are checked
                // exceptions; they propagate through the catch below.
                final VodDto instance = localConstructorRef.newInstance(arguments);

                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");

                vodDto = instance;
            }

            return vodDto;
        } catch (final Throwable throwable) {
            // sneakyThrow always throws, so this path ends with the original throwable, not a
            // wrapper.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void toJson(final JsonWriter writer, final VodDto value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null DTO throws NullPointerException with this message; wrap the adapter in nullSafe()
        // to allow null.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();

        // Keys are written in table order, each through the same delegate fromJson uses for that
        // key.
        writer.name("vods_actors");
        personListAdapter.toJson(writer, value.getActors());

        writer.name("vods_categories_id");
        categoryIdAdapter.toJson(writer, value.getCategoryId());

        writer.name("categories_name");
        categoryNameAdapter.toJson(writer, value.getCategoryName());

        writer.name("vods_description");
        // Description, image and IMDb id below all reuse the category-name String delegate.
        categoryNameAdapter.toJson(writer, value.getDescription());

        writer.name("vods_directors");
        personListAdapter.toJson(writer, value.getDirectors());

        writer.name("vods_duration");
        durationAdapter.toJson(writer, value.getDuration());

        writer.name("vods_episode");
        episodeAdapter.toJson(writer, value.getEpisode());

        writer.name("follow");
        episodeAdapter.toJson(writer, value.getFollow());

        writer.name("genres");
        genreListAdapter.toJson(writer, value.getGenres());

        writer.name("vods_id");
        idAdapter.toJson(writer, value.getId());

        writer.name("vods_image");
        categoryNameAdapter.toJson(writer, value.getImage());

        writer.name("vods_image_height");
        episodeAdapter.toJson(writer, value.getImageHeight());

        writer.name("vods_image_width");
        episodeAdapter.toJson(writer, value.getImageWidth());

        writer.name("vods_imdb_id");
        categoryNameAdapter.toJson(writer, value.getImdbId());

        writer.name("vods_imdb_rating");
        imdbRatingAdapter.toJson(writer, value.getImdbRating());

        writer.name("vods_locked");
        // locked goes through the primitive int delegate it shares with duration.
        durationAdapter.toJson(writer, value.getLocked());

        writer.name("vods_name");
        nameAdapter.toJson(writer, value.getName());

        writer.name("vods_rating");
        episodeAdapter.toJson(writer, value.getRating());

        writer.name("vods_released");
        releasedAdapter.toJson(writer, value.getReleased());

        writer.name("vods_season");
        episodeAdapter.toJson(writer, value.getSeason());

        writer.endObject();
    }

    @Override
    public String toString() {
        // Returns a fixed label naming the DTO type this adapter handles.
        return "GeneratedJsonAdapter(VodDto)";
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original throwable
        // propagates unchanged. Because T is inferred as RuntimeException at the call site,
        // fromJson needs no extra throws clause.
        throw (T) thrown;
    }

}
