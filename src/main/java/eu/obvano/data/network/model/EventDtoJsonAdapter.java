/*
 * Converts between EventDto objects and JSON objects whose keys mostly carry the epg_events_
 * prefix. Reading walks the object once, storing each known key into a local through a per-type
 * adapter shared by several properties, and skipping unknown keys. Five properties (channelId,
 * end, id, start, title) must be present and non-null; the other seventeen may be absent. A
 * bitmask records which optional keys were seen. If all were seen, a plain constructor call builds
 * the result; otherwise a defaults-aware constructor, found reflectively and then cached, is
 * called with the mask. Writing names the keys in the same order as the read options.
 */
package eu.obvano.data.network.model;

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

public final class EventDtoJsonAdapter extends JsonAdapter {
  /**
   * Nullable String adapter shared by the eleven optional String properties; title has its own
   * adapter because it gets a null check.
   */
  public final JsonAdapter<String> actorsAdapter;

  public final JsonAdapter<Long> categoryIdAdapter;

  /**
   * Built from the primitive long type and shared by channelId and id, both of which are required.
   */
  public final JsonAdapter<Long> channelIdAdapter;

  /**
   * Used for both end and start; a null from it on either key is rejected.
   */
  public final JsonAdapter<Date> endAdapter;

  /**
   * Shared by the four optional Integer properties follow, iconHeight, iconWidth and rating.
   */
  public final JsonAdapter<Integer> followAdapter;

  public final JsonAdapter<Float> imdbRatingAdapter;

  public final JsonAdapter<String> titleAdapter;

  public final JsonReader.Options options;

  /**
   * Defaults-aware constructor, looked up on the first read that lacks some optional key and
   * reused after that; volatile so that a constructor stored by one thread is seen by others.
   */
  public volatile Constructor<EventDto> constructorRef;

  public EventDtoJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    EmptySet emptySet = EmptySet.INSTANCE;
    this.actorsAdapter = moshi.adapter(String.class, emptySet, "actors");
    this.categoryIdAdapter = moshi.adapter(Long.class, emptySet, "categoryId");
    this.channelIdAdapter = moshi.adapter(long.class, emptySet, "channelId");
    // Moshi has no built-in Date adapter, so building this adapter requires one to be registered
    // on the given Moshi instance.
    this.endAdapter = moshi.adapter(Date.class, emptySet, "end");
    this.followAdapter = moshi.adapter(Integer.class, emptySet, "follow");
    this.imdbRatingAdapter = moshi.adapter(Float.class, emptySet, "imdbRating");
    this.titleAdapter = moshi.adapter(String.class, emptySet, "title");
    // Option index i is switch case i in fromJson, so reordering these names without renumbering
    // the cases would route values into the wrong locals.
    this.options = JsonReader.Options.of("epg_events_actors", "epg_events_categories_id", "epg_events_serie_name", "channels_id", "epg_events_desc", "epg_events_director", "epg_events_end", "epg_events_episode_num", "follow", "epg_events_categories", "epg_events_icon", "epg_events_icon_height", "epg_events_icon_width", "epg_events_imdb_id", "epg_events_imdb_rating", "epg_events_id", "epg_events_origin", "epg_events_rating", "epg_events_released", "epg_events_start", "epg_events_subtitle", "epg_events_title");
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(EventDto)";
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    // Every failure, including the exceptions for null or missing required keys and the checked
    // exceptions of reflective construction, is rethrown unchanged by sneakyThrow rather than
    // wrapped.
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      // Starts with all 32 bits set; reading optional property n clears bit n, where n is also its
      // constructor parameter index, while required properties leave their bits set.
      int mask0 = -1;
      reader.beginObject();
      String actors = null;
      Long categoryId = null;
      String serieName = null;
      Long channelId = null;
      String desc = null;
      String director = null;
      Date end = null;
      String episodeNum = null;
      Integer follow = null;
      String categories = null;
      String icon = null;
      Integer iconHeight = null;
      Integer iconWidth = null;
      String imdbId = null;
      Float imdbRating = null;
      Long id = null;
      String origin = null;
      Integer rating = null;
      String released = null;
      Date start = null;
      String subtitle = null;
      String title = null;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // Unknown names are skipped together with their whole value, nested objects included.
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            actors = this.actorsAdapter.fromJson(reader);
            // -2 is every bit except bit 0, so this clears the actors bit; a JSON null here also
            // clears it, so the constructor receives null rather than the default.
            mask0 &= -2;
            continue;
          case 1:
            categoryId = this.categoryIdAdapter.fromJson(reader);
            mask0 &= -3;
            continue;
          case 2:
            serieName = this.actorsAdapter.fromJson(reader);
            mask0 &= -5;
            continue;
          case 3:
            channelId = this.channelIdAdapter.fromJson(reader);
            // An explicit null for a required key fails here, naming the JSON key; a key that
            // never appears is caught after the loop instead.
            if (channelId == null)
              throw Util.unexpectedNull("channelId", "channels_id", reader); 
            continue;
          case 4:
            desc = this.actorsAdapter.fromJson(reader);
            mask0 &= -17;
            continue;
          case 5:
            director = this.actorsAdapter.fromJson(reader);
            mask0 &= -33;
            continue;
          case 6:
            end = this.endAdapter.fromJson(reader);
            if (end == null)
              throw Util.unexpectedNull("end", "epg_events_end", reader); 
            continue;
          case 7:
            episodeNum = this.actorsAdapter.fromJson(reader);
            mask0 &= -129;
            continue;
          case 8:
            follow = this.followAdapter.fromJson(reader);
            mask0 &= 0xFFFFFEFF;
            continue;
          case 9:
            categories = this.actorsAdapter.fromJson(reader);
            mask0 &= 0xFFFFFDFF;
            continue;
          case 10:
            icon = this.actorsAdapter.fromJson(reader);
            mask0 &= 0xFFFFFBFF;
            continue;
          case 11:
            iconHeight = this.followAdapter.fromJson(reader);
            mask0 &= 0xFFFFF7FF;
            continue;
          case 12:
            iconWidth = this.followAdapter.fromJson(reader);
            mask0 &= 0xFFFFEFFF;
            continue;
          case 13:
            imdbId = this.actorsAdapter.fromJson(reader);
            mask0 &= 0xFFFFDFFF;
            continue;
          case 14:
            imdbRating = this.imdbRatingAdapter.fromJson(reader);
            mask0 &= 0xFFFFBFFF;
            continue;
          case 15:
            // id goes through the same long adapter as channelId and is required in the same way.
            id = this.channelIdAdapter.fromJson(reader);
            if (id == null)
              throw Util.unexpectedNull("id", "epg_events_id", reader); 
            continue;
          case 16:
            origin = this.actorsAdapter.fromJson(reader);
            mask0 &= 0xFFFEFFFF;
            continue;
          case 17:
            rating = this.followAdapter.fromJson(reader);
            mask0 &= 0xFFFDFFFF;
            continue;
          case 18:
            released = this.actorsAdapter.fromJson(reader);
            mask0 &= 0xFFFBFFFF;
            continue;
          case 19:
            start = this.endAdapter.fromJson(reader);
            if (start == null)
              throw Util.unexpectedNull("start", "epg_events_start", reader); 
            continue;
          case 20:
            subtitle = this.actorsAdapter.fromJson(reader);
            mask0 &= 0xFFEFFFFF;
            continue;
          case 21:
            title = this.titleAdapter.fromJson(reader);
            if (title == null)
              throw Util.unexpectedNull("title", "epg_events_title", reader); 
            continue;
        } 
      } 
      reader.endObject();
      // -1540024 is ~1540023, the sum of the seventeen optional bits (1+2+4+16+...+1048576), so
      // the mask equals it only when every optional key appeared; the bits for the required
      // parameters 3, 6, 15, 19 and 21 stay set in both cases.
      if (mask0 == -1540024) {
        // Required keys absent from the input throw here, so the direct constructor never receives
        // a null for its primitive or non-null parameters.
        if (channelId == null)
          throw Util.missingProperty("channelId", "channels_id", reader); 
        long l1 = channelId.longValue();
        if (end == null)
          throw Util.missingProperty("end", "epg_events_end", reader); 
        if (id == null)
          throw Util.missingProperty("id", "epg_events_id", reader); 
        long l2 = id.longValue();
        if (start == null)
          throw Util.missingProperty("start", "epg_events_start", reader); 
        if (title == null)
          throw Util.missingProperty("title", "epg_events_title", reader); 
        return new EventDto(actors, categoryId, serieName, l1, desc, director, end, episodeNum, follow, categories, icon, iconHeight, iconWidth, imdbId, imdbRating, l2, origin, rating, released, start, subtitle, title);
      } 
      // Example: input that lacks only epg_events_actors leaves mask0 at -1540023 (bit 0 still
      // set), so this path runs and the constructor substitutes the default for actors alone.
      Constructor<EventDto> localConstructor = this.constructorRef;
      if (localConstructor == null) {
        Constructor<EventDto> constructor;
        Class<EventDto> clazz = EventDto.class;
        // These types must match EventDto's declaration exactly: the 22 properties in order, then
        // the int mask, then the marker type. Otherwise getDeclaredConstructor throws
        // NoSuchMethodException, which the catch rethrows.
        Class[] arrayOfClass = new Class[24];
        arrayOfClass[0] = String.class;
        arrayOfClass[1] = Long.class;
        arrayOfClass[2] = String.class;
        arrayOfClass[3] = long.class;
        arrayOfClass[4] = String.class;
        arrayOfClass[5] = String.class;
        arrayOfClass[6] = Date.class;
        arrayOfClass[7] = String.class;
        arrayOfClass[8] = Integer.class;
        arrayOfClass[9] = String.class;
        arrayOfClass[10] = String.class;
        arrayOfClass[11] = Integer.class;
        arrayOfClass[12] = Integer.class;
        arrayOfClass[13] = String.class;
        arrayOfClass[14] = Float.class;
        arrayOfClass[15] = long.class;
        arrayOfClass[16] = String.class;
        arrayOfClass[17] = Integer.class;
        arrayOfClass[18] = String.class;
        arrayOfClass[19] = Date.class;
        arrayOfClass[20] = String.class;
        arrayOfClass[21] = String.class;
        arrayOfClass[22] = int.class;
        arrayOfClass[23] = Util.DEFAULT_CONSTRUCTOR_MARKER;
        this.constructorRef = constructor = clazz.getDeclaredConstructor(arrayOfClass);
        localConstructor = constructor;
        Intrinsics.checkNotNullExpressionValue(localConstructor, "EventDto::class.java.get\u2026his.constructorRef = it }");
      } 
      // Argument slots mirror the parameter types above; the boxed Longs in slots 3 and 15 are
      // unboxed by newInstance for the long parameters.
      Object[] arrayOfObject = new Object[24];
      arrayOfObject[0] = actors;
      arrayOfObject[1] = categoryId;
      arrayOfObject[2] = serieName;
      // Required values are checked again here because this path bypasses the block above.
      if (channelId == null)
        throw Util.missingProperty("channelId", "channels_id", reader); 
      arrayOfObject[3] = channelId;
      arrayOfObject[4] = desc;
      arrayOfObject[5] = director;
      if (end == null)
        throw Util.missingProperty("end", "epg_events_end", reader); 
      arrayOfObject[6] = end;
      arrayOfObject[7] = episodeNum;
      arrayOfObject[8] = follow;
      arrayOfObject[9] = categories;
      arrayOfObject[10] = icon;
      arrayOfObject[11] = iconHeight;
      arrayOfObject[12] = iconWidth;
      arrayOfObject[13] = imdbId;
      arrayOfObject[14] = imdbRating;
      if (id == null)
        throw Util.missingProperty("id", "epg_events_id", reader); 
      arrayOfObject[15] = id;
      arrayOfObject[16] = origin;
      arrayOfObject[17] = rating;
      arrayOfObject[18] = released;
      if (start == null)
        throw Util.missingProperty("start", "epg_events_start", reader); 
      arrayOfObject[19] = start;
      arrayOfObject[20] = subtitle;
      if (title == null)
        throw Util.missingProperty("title", "epg_events_title", reader); 
      arrayOfObject[21] = title;
      // Set bits in the mask mark the parameters the constructor fills with defaults; slot 23 is
      // the marker argument, passed as null.
      arrayOfObject[22] = Integer.valueOf(mask0);
      arrayOfObject[23] = null;
      EventDto eventDto = localConstructor.newInstance(arrayOfObject);
      Intrinsics.checkNotNullExpressionValue(eventDto, "localConstructor.newInst\u2026torMarker */ null\n      )");
      return eventDto;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Object obj) throws IOException {
    EventDto eventDto = (EventDto)obj;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value fails here with a NullPointerException, so callers that may write null must go
    // through a nullSafe wrapper.
    Objects.requireNonNull(eventDto, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    // Each optional property is handed to its nullable adapter even when it is null.
    writer.beginObject();
    writer.name("epg_events_actors");
    this.actorsAdapter.toJson(writer, eventDto.actors);
    writer.name("epg_events_categories_id");
    this.categoryIdAdapter.toJson(writer, eventDto.categoryId);
    writer.name("epg_events_serie_name");
    this.actorsAdapter.toJson(writer, eventDto.serieName);
    writer.name("channels_id");
    // The primitive channelId is boxed for the shared long adapter, and the same local is reused
    // for id further down.
    JsonAdapter longAdapter = this.channelIdAdapter;
    long longValue = eventDto.channelId;
    longAdapter.toJson(writer, Long.valueOf(longValue));
    writer.name("epg_events_desc");
    this.actorsAdapter.toJson(writer, eventDto.desc);
    writer.name("epg_events_director");
    this.actorsAdapter.toJson(writer, eventDto.director);
    writer.name("epg_events_end");
    this.endAdapter.toJson(writer, eventDto.end);
    writer.name("epg_events_episode_num");
    this.actorsAdapter.toJson(writer, eventDto.episodeNum);
    writer.name("follow");
    this.followAdapter.toJson(writer, eventDto.follow);
    writer.name("epg_events_categories");
    this.actorsAdapter.toJson(writer, eventDto.categories);
    writer.name("epg_events_icon");
    this.actorsAdapter.toJson(writer, eventDto.icon);
    writer.name("epg_events_icon_height");
    this.followAdapter.toJson(writer, eventDto.iconHeight);
    writer.name("epg_events_icon_width");
    this.followAdapter.toJson(writer, eventDto.iconWidth);
    writer.name("epg_events_imdb_id");
    this.actorsAdapter.toJson(writer, eventDto.imdbId);
    writer.name("epg_events_imdb_rating");
    this.imdbRatingAdapter.toJson(writer, eventDto.imdbRating);
    writer.name("epg_events_id");
    longAdapter = this.channelIdAdapter;
    longValue = eventDto.id;
    longAdapter.toJson(writer, Long.valueOf(longValue));
    writer.name("epg_events_origin");
    this.actorsAdapter.toJson(writer, eventDto.origin);
    writer.name("epg_events_rating");
    this.followAdapter.toJson(writer, eventDto.rating);
    writer.name("epg_events_released");
    this.actorsAdapter.toJson(writer, eventDto.released);
    writer.name("epg_events_start");
    this.endAdapter.toJson(writer, eventDto.start);
    writer.name("epg_events_subtitle");
    this.actorsAdapter.toJson(writer, eventDto.subtitle);
    writer.name("epg_events_title");
    this.titleAdapter.toJson(writer, eventDto.title);
    writer.endObject();
  }

  // Rethrows checked reflection exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so this cast checks nothing and the original throwable propagates; the
    // RuntimeException return type only lets fromJson write throw sneakyThrow(...) as a statement
    // that ends the method.
    throw (T) thrown;
  }
}
