// Stand-in for the operator's middleware, for local runs and tests: JSON and value helpers.
// Reads and writes JSON as plain Map/List values through Moshi's Object adapter.
package middleware;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    private static final JsonAdapter<Object> ADAPTER = new Moshi.Builder().build().adapter(Object.class);
    private static final DateTimeFormatter SQL_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Json() {}

    /** Parses JSON text; integral numbers come back as Long, others as Double. Blank text gives null. */
    static Object parse(String text) {
        if (text == null || text.isBlank()) return null;
        try {
            return normalize(ADAPTER.fromJson(text));
        } catch (IOException | RuntimeException e) {
            throw new IllegalArgumentException("Malformed JSON: " + e.getMessage(), e);
        }
    }

    /** Writes JSON; null values inside maps are written as null. */
    static String write(Object value) {
        return ADAPTER.serializeNulls().toJson(value);
    }

    /** Deep copy with mutable collections and Long for integral numbers. */
    @SuppressWarnings("unchecked")
    static Object normalize(Object v) {
        if (v instanceof Map<?, ?> m) {
            Map<String, Object> out = new LinkedHashMap<>();
            m.forEach((k, x) -> out.put(String.valueOf(k), normalize(x)));
            return out;
        }
        if (v instanceof Collection<?> c) {
            List<Object> out = new ArrayList<>();
            c.forEach(x -> out.add(normalize(x)));
            return out;
        }
        if (v instanceof Double d && d == Math.rint(d) && !d.isInfinite() && Math.abs(d) < 1e15) return d.longValue();
        return v;
    }

    /** A map from key/value pairs, leaving out pairs whose value is null. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object v) {
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object v) {
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object v) {
        return (List<Map<String, Object>>) (List<?>) list(v);
    }

    /** The first of the given keys that is present with a non-null value. */
    static Object first(Map<String, Object> m, String... keys) {
        for (String k : keys) if (m.get(k) != null) return m.get(k);
        return null;
    }

    static Long optLong(Object v) {
        if (v instanceof Number n) return n.longValue();
        if (v instanceof String s && !s.isBlank()) {
            try {
                return Long.parseLong(s.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    static long lng(Object v, long fallback) {
        Long l = optLong(v);
        return l == null ? fallback : l;
    }

    static String str(Object v) {
        return v == null ? null : String.valueOf(v);
    }

    static boolean bool(Object v) {
        if (v instanceof Boolean b) return b;
        if (v instanceof Number n) return n.doubleValue() != 0;
        return v instanceof String s && (s.equalsIgnoreCase("true") || s.equals("1"));
    }

    static List<Long> longs(Object v) {
        List<Long> out = new ArrayList<>();
        for (Object o : list(v)) {
            Long l = optLong(o);
            if (l != null) out.add(l);
        }
        return out;
    }

    /** Dates sent by the app: epoch seconds or millis, ISO-8601, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" (UTC). */
    static Long date(Object v) {
        if (v instanceof Number n) {
            long l = n.longValue();
            return l < 100_000_000_000L ? l * 1000 : l;
        }
        if (!(v instanceof String s) || s.isBlank()) return null;
        s = s.trim();
        if (s.matches("-?\\d+")) return date(Long.parseLong(s));
        try {
            return OffsetDateTime.parse(s).toInstant().toEpochMilli();
        } catch (RuntimeException ignored) {
        }
        try {
            return LocalDateTime.parse(s.replace(' ', 'T')).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (RuntimeException ignored) {
        }
        try {
            return LocalDate.parse(s).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        } catch (RuntimeException ignored) {
        }
        try {
            return LocalDateTime.parse(s, SQL_TIME).toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Dates sent to the app: ISO-8601 in UTC, e.g. "2024-05-01T18:30:00Z". */
    static String iso(long millis) {
        return Instant.ofEpochMilli(millis).toString();
    }
}
