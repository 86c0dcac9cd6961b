// Stand-in for the operator's middleware, for local runs and tests: the catalogue read from
// data.json, and the JSON shapes the app reads, built from it per request.
//
// Key names follow the app's Moshi adapters (src/main/java/eu/obvano/data/**/*JsonAdapter*); the
// keys of types that have no adapter in the app yet are guessed, and listed in MiddlewareServer
// next to loadData().
package middleware;

import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static middleware.Json.bool;
import static middleware.Json.iso;
import static middleware.Json.lng;
import static middleware.Json.longs;
import static middleware.Json.map;
import static middleware.Json.maps;
import static middleware.Json.obj;
import static middleware.Json.str;

final class Catalog {
    final Map<String, Object> data;
    final String base;
    volatile Clock clock = Clock.systemDefaultZone();

    Catalog(Map<String, Object> data, String base) {
        this.data = data;
        this.base = base;
    }

    // ---- time -------------------------------------------------------------------------------

    long now() {
        return clock.millis();
    }

    long startOfToday() {
        return LocalDate.now(clock).atStartOfDay(clock.getZone()).toInstant().toEpochMilli();
    }

    long start(Map<String, Object> event) {
        return startOfToday() + lng(event.get("start"), 0) * 60_000L;
    }

    long end(Map<String, Object> event) {
        return start(event) + lng(event.get("minutes"), 0) * 60_000L;
    }

    // ---- lookups ------------------------------------------------------------------------------

    List<Map<String, Object>> all(String key) {
        return maps(data.get(key));
    }

    Map<String, Object> find(String key, long id) {
        for (Map<String, Object> m : all(key)) if (lng(m.get("id"), -1) == id) return m;
        return null;
    }

    String abs(Object path) {
        String p = str(path);
        return p == null || p.contains("://") ? p : base + p;
    }

    List<Map<String, Object>> eventsOn(long channelId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : all("epg")) if (lng(e.get("channel"), -1) == channelId) out.add(e);
        out.sort(Comparator.comparingLong(e -> lng(e.get("start"), 0)));
        return out;
    }

    Map<String, Object> runningOn(long channelId) {
        long now = now();
        for (Map<String, Object> e : eventsOn(channelId)) if (start(e) <= now && now < end(e)) return e;
        return null;
    }

    static boolean subscribed(Map<String, Object> ch) {
        return !Boolean.FALSE.equals(ch.get("subscribed"));
    }

    static boolean available(Map<String, Object> ch) {
        return !Boolean.FALSE.equals(ch.get("available"));
    }

    static long catchupSeconds(Map<String, Object> ch) {
        return lng(ch.get("catchup"), 0) * 60;
    }

    String logo(Map<String, Object> ch) {
        return abs(ch.getOrDefault("logo", "img/channel-" + ch.get("id") + ".png"));
    }

    String programmeImage(Map<String, Object> e) {
        return abs(e.getOrDefault("image", "img/programme-" + e.get("id") + ".png"));
    }

    String streamUrl(String key) {
        return base + "stream/" + key + "/index.m3u8";
    }

    // ---- app-shaped payloads ------------------------------------------------------------------

    Map<String, Object> provider() {
        Map<String, Object> p = obj("mw", base + "mw/", "api", base + "sms/");
        map(data.get("provider")).forEach((k, v) -> p.put(k, k.equals("image") ? abs(v) : v));
        return p;
    }

    /** Vendor and portal are stored in the app's own keys; only image paths are made absolute. */
    Map<String, Object> withAbsoluteImages(Map<String, Object> source) {
        Map<String, Object> out = obj();
        source.forEach((k, v) -> out.put(k, k.contains("image") || k.contains("purchase") ? abs(v) : v));
        return out;
    }

    Map<String, Object> channelDto(Map<String, Object> ch) {
        long id = lng(ch.get("id"), 0);
        boolean playable = subscribed(ch) && available(ch);
        return obj("channels_id", id, "channels_name", ch.get("name"), "channels_number", ch.get("number"),
                "channels_position", ch.get("number"), "channels_logo", logo(ch),
                "channels_description", ch.get("description"), "channels_categories_id", longs(ch.get("categories")),
                "channels_type", ch.getOrDefault("type", "Channel"), "channels_catchup_duration", lng(ch.get("catchup"), 0),
                "channels_epg_offset", 0, "channels_external_id", "ch-" + id,
                "channels_parental_rating", ch.getOrDefault("rating", 0),
                "channels_stream_url", playable ? streamUrl("ch" + id) : null,
                "channels_preview_url", playable ? streamUrl("ch" + id) : null,
                "channels_locked", subscribed(ch) ? 0 : 1, "channels_subscribed", subscribed(ch) ? 1 : 0);
    }

    Map<String, Object> channelCategoryDto(Map<String, Object> c) {
        return obj("channels_categories_id", c.get("id"), "channels_categories_name", c.get("name"));
    }

    /** A programme; one that names a recommendation "category" carries its id and title. */
    Map<String, Object> eventDto(Map<String, Object> e) {
        Map<String, Object> dto = obj("epg_events_id", e.get("id"), "channels_id", e.get("channel"), "epg_events_title", e.get("title"),
                "epg_events_subtitle", e.get("subtitle"), "epg_events_desc", e.get("desc"),
                "epg_events_start", iso(start(e)), "epg_events_end", iso(end(e)),
                "epg_events_categories", e.get("genre"), "epg_events_rating", e.get("rating"),
                "epg_events_icon", programmeImage(e));
        Map<String, Object> category = find("categories", lng(e.get("category"), -1));
        if (category != null) {
            dto.put("epg_events_categories_id", category.get("id"));
            dto.put("epg_events_serie_name", category.get("title"));
        }
        return dto;
    }

    Map<String, Object> recordingDto(Map<String, Object> e, Map<String, Object> recording) {
        Map<String, Object> r = eventDto(e);
        r.put("recordings_id", recording.get("id"));
        r.put("expiration", iso(expiration(e)));
        r.put("devices_type_allowed", true);
        r.put("playable", start(e) <= now());
        return r;
    }

    long expiration(Map<String, Object> e) {
        return end(e) + 30L * 24 * 3600 * 1000;
    }

    Map<String, Object> genreDto(Map<String, Object> g) {
        return obj("genres_id", g.get("id"), "genres_name", g.get("name"));
    }

    Map<String, Object> vodDto(Map<String, Object> v) {
        long id = lng(v.get("id"), 0);
        List<Object> genres = new ArrayList<>();
        for (long g : longs(v.get("genres"))) if (find("genres", g) != null) genres.add(genreDto(find("genres", g)));
        Long firstGenre = longs(v.get("genres")).stream().findFirst().orElse(null);
        Long released = Json.date(v.get("released"));
        return obj("vods_id", id, "vods_name", v.get("name"), "vods_description", v.get("description"),
                "vods_duration", lng(v.get("duration"), 0), "vods_rating", v.get("rating"),
                "vods_released", released == null ? null : iso(released), "vods_season", v.get("season"),
                "vods_episode", v.get("episode"), "vods_locked", bool(v.get("locked")) ? 1 : 0,
                "vods_image", abs(v.getOrDefault("image", "img/vod-" + id + ".png")),
                "vods_categories_id", firstGenre,
                "categories_name", firstGenre == null ? null : str(map(find("genres", firstGenre)).get("name")),
                "genres", genres, "vods_actors", persons(v.get("actors")), "vods_directors", persons(v.get("directors")));
    }

    private static List<Object> persons(Object names) {
        List<Object> out = new ArrayList<>();
        for (Object n : Json.list(names)) out.add(obj("persons_name", n));
        return out;
    }

    Map<String, Object> profileDto(Map<String, Object> p) {
        Long birthday = Json.date(p.get("birthday"));
        return obj("profiles_id", p.get("id"), "profiles_name", p.get("name"), "image", abs(p.get("image")),
                "profiles_pin", p.get("pin"), "profiles_login_requires_pin", bool(p.get("pinRequired")) ? 1 : 0,
                "profiles_protect", bool(p.get("protect")) ? 1 : 0,
                "profiles_birthday", birthday == null ? null : iso(birthday),
                "channels_whitelisting", longs(p.get("whitelist")));
    }

    Map<String, Object> edgeDto(Map<String, Object> e) {
        // an edge may name its own url (e.g. another host to measure); by default the server itself
        return obj("edges_id", e.get("id"), "edges_name", e.get("name"), "edges_url", e.get("url") != null ? e.get("url") : base + "?edge=" + e.get("id"));
    }

    Map<String, Object> placeholder(String kind) {
        Map<String, Object> p = obj();
        p.putAll(map(map(data.get("placeholders")).get(kind)));
        if (p.containsKey("image")) p.put("image", abs(p.get("image")));
        return p;
    }

    // ---- recommendations (home rows, my list, search, ...) -------------------------------------

    /** A Recommendation for an item of the given type and id, or null when there is no such item. */
    Map<String, Object> recommendation(String type, long id) {
        switch (type) {
            case "TV", "Recording" -> {
                Map<String, Object> e = find("epg", id);
                if (e == null) return null;
                Map<String, Object> ch = map(find("channels", lng(e.get("channel"), -1)));
                return obj("id", id, "type", type, "title", e.get("title"), "description", e.get("desc"),
                        "start", iso(start(e)), "end", iso(end(e)), "duration", (end(e) - start(e)) / 1000,
                        "channels_id", e.get("channel"), "channels_name", ch.get("name"), "channels_logo", logo(ch),
                        "image", programmeImage(e), "rating", e.get("rating"),
                        "locked", !subscribed(ch), "expiration", type.equals("Recording") ? iso(expiration(e)) : null);
            }
            case "VOD" -> {
                Map<String, Object> v = find("vods", id);
                if (v == null) return null;
                Object episode = v.get("episode") == null ? null : "S" + v.get("season") + " E" + v.get("episode");
                return obj("id", id, "type", "VOD", "title", v.get("name"), "description", v.get("description"),
                        "duration", v.get("duration"), "rating", v.get("rating"), "episode", episode,
                        "image", abs(v.getOrDefault("image", "img/vod-" + id + ".png")), "locked", bool(v.get("locked")));
            }
            case "Channel" -> {
                Map<String, Object> ch = find("channels", id);
                if (ch == null) return null;
                return obj("id", id, "type", "Channel", "title", ch.get("name"), "image", logo(ch),
                        "channels_id", id, "channels_name", ch.get("name"), "channels_logo", logo(ch),
                        "locked", !subscribed(ch));
            }
            case "Category" -> {
                Map<String, Object> c = find("categories", id);
                if (c == null) return null;
                return obj("id", id, "type", "Category", "title", c.get("title"), "description", c.get("description"),
                        "image", abs(c.get("image")));
            }
            default -> {
                return null;
            }
        }
    }

    /** Recommendations for {type, id} item references, skipping unknown ones. */
    List<Object> recommendations(List<Map<String, Object>> items) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> it : items) {
            Map<String, Object> r = recommendation(str(it.get("type")), lng(it.get("id"), -1));
            if (r != null) out.add(r);
        }
        return out;
    }

    /** Events running now on the subscribed, available channels. */
    List<Object> onNow() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> ch : all("channels")) {
            Map<String, Object> e = runningOn(lng(ch.get("id"), -1));
            if (e != null && subscribed(ch) && available(ch)) out.add(recommendation("TV", lng(e.get("id"), 0)));
        }
        return out;
    }

    static Map<String, Object> row(Object id, Object title, Object type, Object style, List<Object> data) {
        return obj("id", id, "title", title, "type", type, "style", Objects.requireNonNullElse(style, "Normal"), "data", data);
    }
}
