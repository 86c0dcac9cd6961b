// Stand-in for the operator's middleware, for local runs and tests. It is not the operator's
// server: it serves the app's HTTP API (shared/notes/data.md section 1) from the small catalogue in
// data.json, on a loopback port, and does the work per request (log-in, tokens, my list,
// recordings, EPG filtering, search, stream URLs, QR and device-code sign-in).
//
// Run:   mvn -q -B compile exec:java -Dexec.mainClass=middleware.MiddlewareServer -Dexec.args=8085   (the README's command)
// Tests: MiddlewareServer s = MiddlewareServer.start(0); ... s.baseUrl() ... s.stop();
//
// URL layout (base = http://127.0.0.1:<port>/):
//   base/mw/...        the Mw API (Provider.mw)          base/sms/...      the Sms API (Provider.api)
//   base/provider/...  provider directory (getConfigByMac, app/config/{name})
//   base/google/...    device-code sign-in stand-in (device/code, token; form-encoded, plain OAuth JSON)
//   base/facebook/...  device-code sign-in stand-in (device/login, device/login_status; form-encoded)
//   base/widevine/     licence proxy stand-in (raw WidevineProxyBody in, {"license": base64} out; no real licence)
//   base/stream/<key>/index.m3u8   small HLS media playlists (keys ch<id>, vod<id>, rec<eventId>) and their segments
//                                  (a channel with "subtitles": a master playlist, media.m3u8 and subs.m3u8);
//                                  requests are counted: calls("stream/ch1/index.m3u8"))
//   base/stream/<key>/manifest.mpd the same picture and tone as clear DASH, for previews (shipped manifest and fragments)
//   base/img/<kind>-<name>.png     images the data names: the placeholder of each kind (stubs/middleware/<kind>.png)
//   base/confirm/{qr,google,facebook}?code=|user_code=[&login=]   confirm hooks (what a user's phone would do)
//
// Requests to mw/sms/provider are POSTs with a JSON body {"data": {...}}. Replies are the envelope
// {"status": <int>, "response": <payload>}, always with HTTP 200 (so that both a response
// converter and a response-checking interceptor can read them). Envelope status codes chosen
// here (the app's MwException/SmsException and its converter are not written yet; each error
// names the exception in response.error so the mapping is explicit):
//   1 success
//   0 other failure: bad request, missing parameter, unknown id, unknown endpoint ("BadRequest", "NotFound", ...)
//   2 Unauthorized                  no or unknown "Authorization: Bearer <token>" (MwException.Unauthorized,
//                                   which makes RenewSessionInterceptor log in again)
//   3 UnauthorizedDrmCommunication  licence proxy called without a valid token
//   4 UnknownMac                    provider lookup with an unknown MAC (MwException.UnknownMac)
//   5 ChannelUnauthorized           stream of a channel/VOD outside the subscription (MwException.ChannelUnauthorized)
//   6 ChannelStreamUnavailable      channel off air, recording not started, outside catch-up (MwException.ChannelStreamUnavailable)
//   7 IncorrectLoginPassword        wrong login/password, MAC log-in with a MAC no account has, or rejected
//                                   sign-in token (SmsException.IncorrectLoginPassword)
//   8 AuthorizationPending          QR code not confirmed yet (the app polls getQRCodeData until it succeeds)
// Error payload: {"error": "<name above>", "message": "<text>"}. The /google and /facebook stand-ins answer
// like their OAuth counterparts instead: HTTP 428 {"error":"authorization_pending"} resp. HTTP 400 with an
// error object while pending, HTTP 200 with the token once confirmed.
package middleware;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static middleware.Catalog.available;
import static middleware.Catalog.catchupSeconds;
import static middleware.Catalog.row;
import static middleware.Catalog.subscribed;
import static middleware.Json.bool;
import static middleware.Json.list;
import static middleware.Json.lng;
import static middleware.Json.longs;
import static middleware.Json.map;
import static middleware.Json.maps;
import static middleware.Json.obj;
import static middleware.Json.str;

public final class MiddlewareServer {
    /** Number of shipped segments in stubs/middleware/stream, each segmentSeconds long. */
    static final int SEGMENTS = 3;

    public static final int OK = 1, ERROR = 0, UNAUTHORIZED = 2, UNAUTHORIZED_DRM = 3, UNKNOWN_MAC = 4,
            CHANNEL_UNAUTHORIZED = 5, STREAM_UNAVAILABLE = 6, INCORRECT_LOGIN = 7, PENDING = 8;

    /** An error reply: envelope status, error name and message. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String error;

        Failure(int status, String error, String message) {
            super(message);
            this.status = status;
            this.error = error;
        }
    }

    private static Failure notFound(String what) {
        return new Failure(ERROR, "NotFound", what + " not found");
    }

    private record Reply(int http, String type, String body, byte[] raw) {
        Reply(int http, String type, String body) {
            this(http, type, body, null);
        }

        static Reply json(int http, Object value) {
            return new Reply(http, "application/json; charset=utf-8", Json.write(value));
        }

        static Reply text(int http, String text) {
            return new Reply(http, "text/plain; charset=utf-8", text);
        }
    }

    /** One request to an enveloped endpoint: its "data" object and the account of its token. */
    private static final class Call {
        Map<String, Object> data;
        Map<String, Object> account;
        String path;

        Object val(String... keys) {
            return Json.first(data, keys);
        }

        long id(String... keys) {
            Long v = Json.optLong(val(keys));
            if (v == null) throw new Failure(ERROR, "BadRequest", "missing " + String.join("/", keys));
            return v;
        }

        String text(String... keys) {
            String v = str(val(keys));
            if (v == null || v.isBlank()) throw new Failure(ERROR, "BadRequest", "missing " + String.join("/", keys));
            return v;
        }
    }

    private interface Handler {
        Object handle(Call call);
    }

    private record Route(boolean auth, Handler handler) {}

    /** A sign-in waiting for confirmation (QR code, or device code with its user code). */
    private static final class Pending {
        final String code, userCode;
        final long expires;
        Map<String, Object> account;
        String token;

        Pending(String code, String userCode, long expires) {
            this.code = code;
            this.userCode = userCode;
            this.expires = expires;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Catalog catalog;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();       // session token -> account
    private final Map<String, Map<String, Object>> signInTokens = new HashMap<>(); // device-code tokens -> account
    private final Map<String, Pending> qr = new LinkedHashMap<>(), google = new LinkedHashMap<>(), facebook = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> devices = new LinkedHashMap<>(); // devices_hash -> device
    private final Map<String, Integer> callCounts = new HashMap<>();
    private final Map<String, Object> lastBodies = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final long loadedAt;

    private MiddlewareServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        catalog = new Catalog(loadData(), "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        loadedAt = catalog.now();
        registerRoutes();
        http.createContext("/", this::exchange);
        http.setExecutor(executor);
    }

    // ---- public API (tests and main) ------------------------------------------------------------

    /** Starts a server on 127.0.0.1:port (0 picks a free port), with a fresh copy of data.json. */
    public static MiddlewareServer start(int port) throws IOException {
        MiddlewareServer server = new MiddlewareServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/"; the Mw API is under mwUrl(), the Sms API under smsUrl(). */
    public String baseUrl() {
        return catalog.base;
    }

    public String mwUrl() {
        return baseUrl() + "mw/";
    }

    public String smsUrl() {
        return baseUrl() + "sms/";
    }

    public String providerUrl() {
        return baseUrl() + "provider/";
    }

    public String googleUrl() {
        return baseUrl() + "google/";
    }

    public String facebookUrl() {
        return baseUrl() + "facebook/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The live data (parsed data.json plus state such as accounts' myList and recordings); lock on the server to change it. */
    public Map<String, Object> data() {
        return catalog.data;
    }

    /** Devices seen by public/device/getData, by devices_hash. */
    public synchronized Map<String, Map<String, Object>> devices() {
        return new LinkedHashMap<>(devices);
    }

    /** Sets the clock used for "now" (EPG times, recordings, QR expiry). */
    public void setClock(Clock clock) {
        catalog.clock = clock;
    }

    /** Logs an account in without HTTP and returns its bearer token. */
    public synchronized String issueToken(String login) {
        return issueToken(accountByLogin(login));
    }

    /** How often an endpoint was called, e.g. calls("mw/public/logger/logUnicastPlayer"). */
    public synchronized int calls(String path) {
        return callCounts.getOrDefault(path, 0);
    }

    /** The last request body of an endpoint ("data" object, or the form/raw body). */
    public synchronized Object lastBody(String path) {
        return lastBodies.get(path);
    }

    public synchronized Long latestQrCode() {
        return qr.isEmpty() ? null : Long.valueOf(last(qr).code);
    }

    public synchronized String latestGoogleUserCode() {
        return google.isEmpty() ? null : last(google).userCode;
    }

    public synchronized String latestFacebookUserCode() {
        return facebook.isEmpty() ? null : last(facebook).userCode;
    }

    /** Confirms a pending QR code for the first account; the app's next getQRCodeData poll then logs in. */
    public String confirmQr(long code) {
        return confirmQr(code, null);
    }

    public synchronized String confirmQr(long code, String login) {
        return confirm(qr, String.valueOf(code), login);
    }

    /** Confirms a pending device code by its user code; the next token poll then gets a token. */
    public String confirmGoogle(String userCode) {
        return confirmGoogle(userCode, null);
    }

    public synchronized String confirmGoogle(String userCode, String login) {
        return confirm(google, userCode, login);
    }

    public String confirmFacebook(String userCode) {
        return confirmFacebook(userCode, null);
    }

    public synchronized String confirmFacebook(String userCode, String login) {
        return confirm(facebook, userCode, login);
    }

    public static void main(String[] args) throws IOException {
        MiddlewareServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Middleware stand-in on " + server.baseUrl() + "  (mw: " + server.mwUrl() + ", sms: "
                + server.smsUrl() + ", provider directory: " + server.providerUrl() + ")");
        for (Map<String, Object> a : server.catalog.all("accounts"))
            System.out.println("  account " + a.get("login") + " / " + a.get("password") + (a.get("mac") != null ? "  MAC " + a.get("mac") : ""));
        System.out.println("Confirm a QR code: " + server.baseUrl() + "confirm/qr?code=<code>[&login=<login>]");
    }

    // ---- data and state -------------------------------------------------------------------------

    // data.json is read from the class path resource middleware/data.json, else from the file
    // stubs/middleware/data.json (relative to the working directory, i.e. the project root).
    // It holds the catalogue in plain keys (id, name, start, ...); Catalog turns it into the app's
    // JSON. Vendor, portal and the stream defaults are stored in the app's own keys.
    //
    // JSON keys GUESSED because the app has no adapter/model for the type yet (inferred from the
    // callers and from sibling keys such as channels_*, epg_events_*, vods_*):
    //   ChannelDto: channels_id, channels_name, channels_number, channels_position, channels_logo,
    //     channels_description, channels_categories_id (list), channels_type ("Channel"/"Radio"),
    //     channels_catchup_duration (minutes), channels_epg_offset, channels_external_id,
    //     channels_parental_rating, channels_stream_url, channels_preview_url, channels_locked (0/1), channels_subscribed (0/1)
    //   ChannelCategoryDto: channels_categories_id, channels_categories_name
    //   PersonDto (vods_actors, vods_directors): persons_name
    //   Customer: customers_id, customers_login, customers_name, customers_recommendations_enabled,
    //     customers_recordings_enabled, customers_show_adult_content, customers_recordings_total,
    //     customers_recordings_used, customers_vod_access, customers_message
    //   Device: devices_id, devices_hash, devices_identification, devices_dvb_{c,s,t,t2}_regions_id (the region
    //     ids public/device/update receives as devicesDvbCRegionsId, devicesDvbSRegionsId, devicesDvbTRegionsId, devicesDvbT2RegionsId)
    //   Edge: edges_id, edges_name, edges_url
    //   LoginResponse: success, token, code (code = token)
    //   MyListItem: id, type, reminder_time (the add request's key stays reminderTime)
    //   CategoryWithRecommendations: category {id, title, description, image, recommendation}, recommendations
    //   LockedAssetPlaceholder: type ("Text"/"Image"), text, image
    //   Device-code sign-in: device_code, user_code, verification_url, expires_in, interval, access_token,
    //     id_token (/google/); code, user_code, verification_uri, expires_in, interval, access_token (/facebook/)
    //   WidevineProxyResponse: license
    //   Enum values: Stream type "Live"/"Recording"/"Vod", streamType "Unicast"/"Multicast", manifestType "HLS"
    //   Request keys: search text under query/search/text/q/searchText/keyword; getNextPlaybackItems id, type
    //   Units: Recommendation.duration in seconds; dates written as ISO-8601 UTC (the app's DateAdapter is not written yet)
    private static Map<String, Object> loadData() throws IOException {
        String text;
        try (InputStream in = MiddlewareServer.class.getResourceAsStream("/middleware/data.json")) {
            if (in != null) text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            else text = Files.readString(Path.of("stubs/middleware/data.json"));
        }
        return map(Json.parse(text));
    }

    private Map<String, Object> accountByLogin(String login) {
        List<Map<String, Object>> accounts = catalog.all("accounts");
        if (login == null) return accounts.get(0);
        for (Map<String, Object> a : accounts) if (login.equals(a.get("login"))) return a;
        throw new IllegalArgumentException("no account " + login);
    }

    private String newToken(String prefix) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return prefix + HexFormat.of().formatHex(b);
    }

    private String issueToken(Map<String, Object> account) {
        String token = newToken("tok-");
        tokens.put(token, account);
        return token;
    }

    private Map<String, Object> loginResponse(Map<String, Object> account) {
        String token = issueToken(account);
        return obj("success", true, "token", token, "code", token);
    }

    private static Pending last(Map<String, Pending> pending) {
        Pending p = null;
        for (Pending x : pending.values()) p = x;
        return p;
    }

    private Pending pendingByUserCode(Map<String, Pending> pending, String userCode) {
        for (Pending p : pending.values()) if (p.userCode.equalsIgnoreCase(userCode)) return p;
        return null;
    }

    private String confirm(Map<String, Pending> pending, String userCode, String login) {
        Pending p = pendingByUserCode(pending, userCode);
        if (p == null || p.expires < catalog.now()) throw new IllegalArgumentException("no pending code " + userCode);
        p.account = accountByLogin(login);
        p.token = newToken(pending == qr ? "tok-" : pending == google ? "gid-" : "fb-");
        (pending == qr ? tokens : signInTokens).put(p.token, p.account);
        return str(p.account.get("login"));
    }

    private synchronized void record(String path, Object body) {
        callCounts.merge(path, 1, Integer::sum);
        lastBodies.put(path, body);
    }

    private static List<Map<String, Object>> myList(Map<String, Object> account) {
        return maps(account.computeIfAbsent("myList", k -> new ArrayList<>()));
    }

    private static List<Map<String, Object>> recordings(Map<String, Object> account) {
        return maps(account.computeIfAbsent("recordings", k -> new ArrayList<>()));
    }

    private static Map<String, Object> recordingOf(Map<String, Object> account, long eventId) {
        for (Map<String, Object> r : recordings(account)) if (lng(r.get("event"), -1) == eventId) return r;
        return null;
    }

    // ---- HTTP -----------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Reply reply;
            try {
                reply = dispatch(ex);
            } catch (RuntimeException e) {
                reply = Reply.json(500, envelope(ERROR, obj("error", "ServerError", "message", String.valueOf(e))));
            }
            byte[] bytes = reply.raw() != null ? reply.raw() : reply.body().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.http(), bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) ex.getResponseBody().write(bytes);
        } finally {
            ex.close();
        }
    }

    private Reply dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String area = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
        String rest = path.substring(area.length()).replaceFirst("^/", "");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean post = ex.getRequestMethod().equalsIgnoreCase("POST");
        switch (area) {
            case "" -> {
                return Reply.text(200, "Middleware stand-in. Mw API: " + mwUrl() + "\n");
            }
            case "stream" -> {
                record(path, null);
                return stream(rest);
            }
            case "img" -> {
                record(path, null);
                return image(rest);
            }
            case "confirm" -> {
                Map<String, String> q = form(ex.getRequestURI().getRawQuery());
                q.putAll(form(body));
                return confirmHook(rest, q);
            }
            case "google", "facebook" -> {
                if (!post) return Reply.text(405, "POST only\n");
                Map<String, String> form = form(body);
                record(area + "/" + rest, form);
                synchronized (this) {
                    return area.equals("google") ? googleSignIn(rest, form) : facebookSignIn(rest, form);
                }
            }
            case "widevine", "mw", "sms", "provider" -> {
                if (!post) return Reply.text(405, "POST only\n");
                return api(area, rest, body, ex.getRequestHeaders().getFirst("Authorization"));
            }
            default -> {
                return Reply.text(404, "Not found\n");
            }
        }
    }

    private Reply api(String area, String rest, String body, String authorization) {
        String path = area + "/" + rest;
        try {
            Object parsed;
            try {
                parsed = Json.parse(body);
            } catch (IllegalArgumentException e) {
                throw new Failure(ERROR, "BadRequest", e.getMessage());
            }
            Call call = new Call();
            call.path = path;
            call.data = area.equals("widevine") ? map(parsed) : map(map(parsed).get("data"));
            record(area.equals("widevine") ? "widevine" : path, call.data);
            Route route = area.equals("widevine") ? new Route(true, this::widevine)
                    : rest.startsWith("app/config/") && area.equals("provider") ? routes.get("provider/app/config/")
                    : routes.get(path);
            if (route == null) throw new Failure(ERROR, "NotFound", "unknown endpoint " + path);
            synchronized (this) {
                if (route.auth()) call.account = authorize(authorization, area.equals("widevine"));
                Object response = route.handler().handle(call);
                return Reply.json(200, area.equals("widevine") ? response : envelope(OK, response));
            }
        } catch (Failure f) {
            return Reply.json(200, envelope(f.status, obj("error", f.error, "message", f.getMessage())));
        }
    }

    private static Map<String, Object> envelope(int status, Object response) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", status);
        envelope.put("response", response); // kept when null, e.g. an unknown rating's image
        return envelope;
    }

    private Map<String, Object> authorize(String header, boolean drm) {
        String token = header != null && header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : null;
        Map<String, Object> account = token == null ? null : tokens.get(token);
        if (account == null) {
            throw drm ? new Failure(UNAUTHORIZED_DRM, "UnauthorizedDrmCommunication", "licence request without a valid token")
                    : new Failure(UNAUTHORIZED, "Unauthorized", "missing or unknown bearer token");
        }
        return account;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isBlank()) return out;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    // ---- streams, confirm hooks, sign-in stand-ins, licence proxy ----------------------------------

    private Reply stream(String rest) {
        String[] parts = rest.split("/");
        if (parts.length == 2 && parts[0].matches("(ch|vod|rec)\\d+") && parts[1].matches("seg\\d+\\.ts"))
            return segment(Long.parseLong(parts[1].replaceAll("\\D", "")));
        if (parts.length == 2 && parts[0].matches("(ch|vod|rec)\\d+") && parts[1].matches("init\\d\\.mp4|chunk\\d-\\d\\.m4s"))
            return shipped(parts[1], "video/mp4");
        if (parts.length == 2 && parts[1].equals("subs.vtt")) return new Reply(200, "text/vtt", "WEBVTT\n\n");
        if (parts.length != 2 || !parts[1].matches("(index|media|subs)\\.m3u8|manifest\\.mpd") || !parts[0].matches("(ch|vod|rec)\\d+"))
            return Reply.text(404, "No such stream file\n");
        String kind = parts[0].replaceAll("\\d", "");
        long id = Long.parseLong(parts[0].substring(kind.length()));
        Map<String, Object> ch = kind.equals("ch") ? catalog.find("channels", id) : null;
        boolean exists = kind.equals("ch") ? ch != null && available(ch)
                : catalog.find(kind.equals("vod") ? "vods" : "epg", id) != null;
        if (!exists) return Reply.text(404, "No such stream\n");
        if (parts[1].equals("manifest.mpd")) return shipped("manifest.mpd", "application/dash+xml");
        // A channel with "subtitles" (a language) plays from a master playlist: its media playlist
        // and one WebVTT subtitle rendition, whose segments are empty cues.
        Object subtitles = ch == null ? null : ch.get("subtitles");
        if (subtitles != null && parts[1].equals("index.m3u8"))
            return new Reply(200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\""
                    + subtitles + "\",LANGUAGE=\"" + subtitles + "\",URI=\"subs.m3u8\"\n#EXT-X-STREAM-INF:BANDWIDTH=1500000,SUBTITLES=\"subs\"\nmedia.m3u8\n");
        long seg = lng(map(catalog.data.get("stream")).get("segmentSeconds"), 6);
        boolean live = kind.equals("ch");
        long first = live ? catalog.now() / 1000 / seg : 0;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + seg + "\n");
        m3u8.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        // The shipped segments repeat in a loop; each loop restarts their timestamps, hence a discontinuity.
        m3u8.append("#EXT-X-DISCONTINUITY-SEQUENCE:").append(first / SEGMENTS).append('\n');
        if (!live) m3u8.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (long i = first; i < first + (live ? 5 : SEGMENTS); i++) {
            if (i > first && i % SEGMENTS == 0) m3u8.append("#EXT-X-DISCONTINUITY\n");
            m3u8.append("#EXTINF:").append(seg).append(".0,\n").append(parts[1].equals("subs.m3u8") ? "subs.vtt" : "seg" + i + ".ts").append('\n');
        }
        if (!live) m3u8.append("#EXT-X-ENDLIST\n");
        return new Reply(200, "application/vnd.apple.mpegurl", m3u8.toString());
    }

    /** Segment n of every stream: the shipped MPEG-TS file n modulo SEGMENTS (a few seconds of test picture and tone). */
    private static Reply segment(long n) {
        return shipped("seg" + (n % SEGMENTS) + ".ts", "video/mp2t");
    }

    /** A shipped file of stubs/middleware/stream: an HLS segment, or the DASH manifest of the same picture and tone and its fragments. */
    private static Reply shipped(String file, String type) {
        String name = "stream/" + file;
        try (InputStream in = MiddlewareServer.class.getResourceAsStream("/middleware/" + name)) {
            byte[] bytes = in != null ? in.readAllBytes() : Files.readAllBytes(Path.of("stubs/middleware/" + name));
            return new Reply(200, type, "", bytes);
        } catch (IOException e) {
            return Reply.text(404, "No such segment\n");
        }
    }

    /** An image the data names, img/<kind>-<name>.png or img/<kind>.png: the shipped placeholder of its kind, stubs/middleware/<kind>.png. */
    private static Reply image(String name) {
        String file = name.replaceFirst("[-.].*", "") + ".png";
        try (InputStream in = MiddlewareServer.class.getResourceAsStream("/middleware/" + file)) {
            byte[] bytes = in != null ? in.readAllBytes() : Files.readAllBytes(Path.of("stubs/middleware/" + file));
            return new Reply(200, "image/png", "", bytes);
        } catch (IOException e) {
            return Reply.text(404, "No such image\n");
        }
    }

    private synchronized Reply confirmHook(String kind, Map<String, String> q) {
        try {
            String login = q.get("login");
            String who = switch (kind) {
                case "qr" -> confirmQr(lng(q.get("code"), -1), login);
                case "google" -> confirmGoogle(q.getOrDefault("user_code", ""), login);
                case "facebook" -> confirmFacebook(q.getOrDefault("user_code", ""), login);
                default -> throw new IllegalArgumentException("unknown confirm hook " + kind);
            };
            return Reply.text(200, "Confirmed for " + who + "\n");
        } catch (IllegalArgumentException e) {
            return Reply.text(404, e.getMessage() + "\n");
        }
    }

    /**
     * Both endpoints ignore the request's form when issuing codes, whereas Google's device flow
     * requires a client_id and a scope on device/code and checks the client on every token poll.
     */
    private Reply googleSignIn(String rest, Map<String, String> form) {
        switch (rest) {
            case "device/code" -> {
                Pending p = new Pending(newToken(""), userCode(8), catalog.now() + 1_800_000);
                google.put(p.code, p);
                return Reply.json(200, obj("device_code", p.code, "user_code", p.userCode,
                        "verification_url", baseUrl() + "confirm/google?user_code=" + p.userCode, "expires_in", 1800, "interval", 5));
            }
            case "token" -> {
                Pending p = google.get(form.getOrDefault("code", ""));
                if (!"http://oauth.net/grant_type/device/1.0".equals(form.get("grant_type")))
                    return Reply.json(400, obj("error", "unsupported_grant_type"));
                if (p == null) return Reply.json(400, obj("error", "invalid_grant"));
                if (p.expires < catalog.now()) return Reply.json(400, obj("error", "expired_token"));
                // A poll that comes faster than the returned interval is still answered with
                // authorization_pending here; Google instead answers with a slow_down error.
                if (p.token == null) return Reply.json(428, obj("error", "authorization_pending"));
                // The id_token is the same random hex string as the access token, unlike Google,
                // whose id_token is a signed JWT; Google also returns a refresh_token with the
                // token, which this reply leaves out.
                return Reply.json(200, obj("access_token", p.token, "id_token", p.token, "token_type", "Bearer",
                        "expires_in", 3600, "scope", "email profile"));
            }
            default -> {
                return Reply.json(404, obj("error", "not_found"));
            }
        }
    }

    private Reply facebookSignIn(String rest, Map<String, String> form) {
        switch (rest) {
            case "device/login" -> {
                // Any form is accepted here, whereas Facebook's device/login requires an
                // access_token made of the app id and client token, and a call without it fails.
                Pending p = new Pending(newToken(""), userCode(6), catalog.now() + 420_000);
                facebook.put(p.code, p);
                return Reply.json(200, obj("code", p.code, "user_code", p.userCode,
                        "verification_uri", baseUrl() + "confirm/facebook?user_code=" + p.userCode, "expires_in", 420, "interval", 5));
            }
            case "device/login_status" -> {
                Pending p = facebook.get(form.getOrDefault("code", ""));
                if (p == null || p.expires < catalog.now())
                    return Reply.json(400, obj("error", obj("message", "expired_or_unknown_code")));
                if (p.token == null)
                    return Reply.json(400, obj("error", obj("message", "authorization_pending")));
                return Reply.json(200, obj("access_token", p.token, "expires_in", 5_184_000));
            }
            default -> {
                return Reply.json(404, obj("error", obj("message", "not found")));
            }
        }
    }

    private String userCode(int length) {
        String alphabet = "BCDFGHJKLMNPQRSTVWXZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    private Object widevine(Call c) {
        String raw = c.text("rawLicense");
        String licence = "stand-in licence " + c.val("devices_hash") + " " + raw.length();
        return obj("license", Base64.getEncoder().encodeToString(licence.getBytes(StandardCharsets.UTF_8)));
    }

    // ---- the Mw, Sms and provider endpoints -----------------------------------------------------------

    private void route(String path, boolean auth, Handler handler) {
        routes.put(path, new Route(auth, handler));
    }

    private void registerRoutes() {
        Catalog cat = catalog;

        // Provider directory
        route("provider/public/provider/getConfigByMac", false, c -> {
            if (accountByMac(str(c.val("mac"))) == null && !knownDevice(str(c.val("mac")))) throw new Failure(UNKNOWN_MAC, "UnknownMac", "unknown MAC " + c.val("mac"));
            return cat.provider();
        });
        route("provider/app/config/", false, c -> {
            String name = c.path.substring("provider/app/config/".length());
            if (!name.equalsIgnoreCase(str(map(cat.data.get("provider")).get("name")))) throw notFound("provider " + name);
            return cat.provider();
        });

        // Sms: log-in and portal
        route("sms/devices/motv/apiLoginV2", false, c -> {
            checkVendor(c, "vendors_id", "vendorsId");
            for (Map<String, Object> a : cat.all("accounts"))
                if (a.get("login").equals(c.val("login")) && a.get("password").equals(c.val("password"))) return loginResponse(a);
            throw new Failure(INCORRECT_LOGIN, "IncorrectLoginPassword", "wrong login or password");
        });
        route("sms/devices/motv/apiLoginWithMac", false, c -> {
            checkVendor(c, "vendors_id", "vendorsId");
            Map<String, Object> a = accountByMac(str(c.val("mac_address", "mac")));
            if (a == null) throw new Failure(INCORRECT_LOGIN, "IncorrectLoginPassword", "no account has MAC " + c.val("mac_address", "mac"));
            return loginResponse(a);
        });
        route("sms/devices/motv/getPortal", false, c -> {
            Map<String, Object> portal = map(cat.data.get("portal"));
            if (c.id("motvPortalsId", "motv_portals_id") != lng(portal.get("motv_portals_id"), -1)) throw notFound("portal");
            return cat.withAbsoluteImages(portal);
        });
        route("sms/devices/google/register", false, c -> register(c.text("token")));
        route("sms/devices/facebook/register", false, c -> register(c.text("token")));

        // Vendor, edges, QR log-in: used before log-in
        route("mw/public/vendor/getData", false, c -> {
            checkVendor(c, "vendors_id", "vendorsId");
            return cat.withAbsoluteImages(map(cat.data.get("vendor")));
        });
        route("mw/public/edge/getEdges", false, c -> {
            checkVendor(c, "vendors_id", "vendorsId");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : cat.all("edges")) out.add(cat.edgeDto(e));
            return out;
        });
        route("mw/public/customer/requestLoginQRCode", false, c -> {
            checkVendor(c, "vendorsId", "vendors_id");
            String code;
            do code = String.valueOf(100_000 + random.nextInt(900_000)); while (qr.containsKey(code));
            qr.put(code, new Pending(code, code, cat.now() + 600_000));
            return Long.parseLong(code);
        });
        route("mw/public/customer/getQRCodeData", false, c -> {
            Pending p = qr.get(String.valueOf(c.id("code")));
            if (p == null || p.expires < cat.now()) throw notFound("QR code");
            if (p.token == null) throw new Failure(PENDING, "AuthorizationPending", "QR code not confirmed yet");
            return obj("login_qr_token", p.token);
        });

        // Channels and EPG
        route("mw/public/channel/getSubscribedAndLockedChannels", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> ch : cat.all("channels")) out.add(cat.channelDto(ch));
            return out;
        });
        route("mw/public/channel/getData", true, c -> cat.channelDto(channel(c.id("channels_id", "channelsId"))));
        route("mw/public/channel/getStartupChannel", true, c -> cat.data.get("startupChannel") == null ? null
                : cat.channelDto(channel(lng(cat.data.get("startupChannel"), 1))));
        route("mw/public/channel/getStreamUrlV3", true, c -> liveStream(c, channel(c.id("channelsId", "channels_id"))));
        route("mw/public/channel/getDvbRegionPairs", true, c -> map(map(cat.data.get("dvbRegions")).get(c.text("dvbRegionsNetwork"))));
        route("mw/public/channelCategory/getChannelCategories", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> cc : cat.all("channelCategories")) out.add(cat.channelCategoryDto(cc));
            return out;
        });
        route("mw/public/epg/getUpdatedEvents", true, this::updatedEvents);
        route("mw/public/epgRating/getImageByRating", true, c -> cat.abs(map(cat.data.get("ratings")).get(String.valueOf(c.id("rating")))));

        // Customer, device, profiles, apps, logging
        route("mw/public/customer/getData", true, c -> {
            Map<String, Object> a = c.account;
            return obj("customers_id", a.get("id"), "customers_login", a.get("login"), "customers_name", a.get("name"),
                    "customers_recommendations_enabled", bool(a.get("recommendations")), "customers_recordings_enabled", true,
                    "customers_show_adult_content", bool(a.get("adult")),
                    "customers_recordings_total", lng(a.get("recordingsTotal"), 0), "customers_recordings_used", recordings(a).size(),
                    "customers_vod_access", true, "customers_message", a.get("message"));
        });
        route("mw/public/device/getData", true, c -> {
            Map<String, Object> d = device(c);
            if (c.val("googleToken") != null) d.put("fcmToken", c.val("googleToken"));
            return deviceDto(d);
        });
        route("mw/public/device/update", true, c -> {
            Map<String, Object> d = device(c);
            for (String k : List.of("devicesDvbCRegionsId", "devicesDvbSRegionsId", "devicesDvbTRegionsId", "devicesDvbT2RegionsId"))
                if (c.val(k) != null) d.put(k, Json.optLong(c.val(k)));
            return obj();
        });
        route("mw/public/device/getWidevineProvisioning", true, c ->
                Base64.getEncoder().encodeToString(("stand-in provisioning " + c.text("key")).getBytes(StandardCharsets.UTF_8)));
        route("mw/public/messaging/unsubscribeToken", true, c -> {
            String token = c.text("token");
            for (Map<String, Object> d : devices.values()) if (token.equals(d.get("fcmToken"))) d.remove("fcmToken");
            return obj();
        });
        route("mw/public/profile/getProfiles", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : cat.all("profiles")) out.add(cat.profileDto(p));
            return out;
        });
        route("mw/public/profile/eventSubtitleChange", true, c -> obj());
        route("mw/public/profile/eventAudioChange", true, c -> obj());
        route("mw/public/logger/logUnicastPlayer", true, c -> obj());
        route("mw/public/logger/logMulticastBroadcastPlayer", true, c -> obj());
        route("mw/public/app/getSubscribedApps", true, c -> list(cat.data.get("apps")));

        // Vendor placeholders
        route("mw/public/vendor/getLockedChannelTextImage", true, c -> {
            channel(c.id("channelsId", "channels_id"));
            return cat.placeholder("channel");
        });
        route("mw/public/vendor/getLockedVodTextImage", true, c -> {
            vod(c.id("vodsId", "vods_id"));
            return cat.placeholder("vod");
        });

        // VOD
        route("mw/public/vod/getData", true, c -> cat.vodDto(vod(c.id("vodsId", "vods_id"))));
        route("mw/public/vod/getStreamUrlV3", true, c -> vodStream(c, vod(c.id("vodsId", "vods_id"))));
        route("mw/public/vod/getVodHomepageRows", true, c -> {
            Long genre = Json.optLong(c.val("genresId"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> g : cat.all("genres"))
                if (genre == null ? g.get("parent") == null : lng(g.get("parent"), -1) == genre) rows.add(row(g.get("id"), g.get("name"), null, null, null));
            if (genre != null && rows.isEmpty()) rows.add(row(genre, map(genre(genre)).get("name"), null, null, null));
            return rows;
        });
        route("mw/public/vod/getVodHomepageRow", true, c -> {
            long genre = Json.optLong(c.val("subGenresId")) != null ? c.id("subGenresId") : c.id("genresId");
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> v : cat.all("vods"))
                if (longs(v.get("genres")).contains(genre)) data.add(cat.recommendation("VOD", lng(v.get("id"), 0)));
            if (!bool(c.val("all")) && data.size() > 10) data = data.subList(0, 10);
            return row(genre, genre(genre).get("name"), null, null, data);
        });

        // Recordings
        route("mw/public/recording/getRecordingsByProfileV2", true, c -> {
            List<Object> recorded = new ArrayList<>(), scheduled = new ArrayList<>();
            for (Map<String, Object> r : recordings(c.account)) {
                Map<String, Object> e = cat.find("epg", lng(r.get("event"), -1));
                if (e != null) (cat.start(e) <= cat.now() ? recorded : scheduled).add(cat.recommendation("Recording", lng(e.get("id"), 0)));
            }
            List<Object> rows = new ArrayList<>();
            if (!recorded.isEmpty()) rows.add(row(1, "Recorded", null, null, recorded));
            if (!scheduled.isEmpty()) rows.add(row(2, "Scheduled", null, null, scheduled));
            return rows;
        });
        route("mw/public/recording/getData", true, c -> {
            long eventId = c.id("epg_events_id");
            Map<String, Object> r = recordingOf(c.account, eventId);
            if (r == null) throw notFound("recording of event " + eventId);
            return cat.recordingDto(event(eventId), r);
        });
        route("mw/public/recording/addRecording", true, c -> {
            long eventId = c.id("epg_events_id");
            Map<String, Object> e = event(eventId);
            if (!subscribed(channel(lng(e.get("channel"), -1))))
                throw new Failure(CHANNEL_UNAUTHORIZED, "ChannelUnauthorized", "channel not subscribed");
            Map<String, Object> r = recordingOf(c.account, eventId);
            if (r == null) {
                if (recordings(c.account).size() >= lng(c.account.get("recordingsTotal"), 0))
                    throw new Failure(ERROR, "RecordingQuotaExceeded", "no recording space left");
                long id = 1;
                for (Map<String, Object> x : recordings(c.account)) id = Math.max(id, lng(x.get("id"), 0) + 1);
                r = obj("id", id, "event", eventId);
                recordings(c.account).add(r);
            }
            return cat.recordingDto(e, r);
        });
        route("mw/public/recording/removeRecording", true, c -> {
            long eventId = c.id("epg_events_id");
            if (!recordings(c.account).removeIf(r -> lng(r.get("event"), -1) == eventId)) throw notFound("recording of event " + eventId);
            return obj();
        });
        route("mw/public/recording/getStreamUrlV3", true, c -> recordingStream(c, c.id("epg_events_id")));

        // Recommendations, my list, search
        route("mw/public/recommendationEngine/getMyList", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> it : myList(c.account)) out.add(obj("id", it.get("id"), "type", it.get("type"), "reminder_time", it.get("reminderTime")));
            return out;
        });
        route("mw/public/recommendationEngine/addToMyList", true, c -> {
            long id = c.id("id");
            String type = c.text("type");
            if (cat.recommendation(type, id) == null) throw notFound(type + " " + id);
            myList(c.account).removeIf(it -> lng(it.get("id"), -1) == id && type.equals(it.get("type")));
            myList(c.account).add(0, obj("type", type, "id", id, "reminderTime", Json.optLong(c.val("reminderTime"))));
            return obj();
        });
        route("mw/public/recommendationEngine/removeFromMyList", true, c -> {
            long id = c.id("id");
            String type = c.text("type");
            List<String> types = type.equals("TV") || type.equals("Recording") ? List.of("TV", "Recording") : List.of(type);
            if (!myList(c.account).removeIf(it -> lng(it.get("id"), -1) == id && types.contains(str(it.get("type")))))
                throw notFound("my list item " + type + " " + id);
            return obj();
        });
        route("mw/public/recommendationEngine/getHomepageV2", true, c -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> r : cat.all("homeRows")) rows.add(row(r.get("id"), r.get("title"), r.get("type"), r.get("style"), null));
            return rows;
        });
        route("mw/public/recommendationEngine/getHomepageRowV2", true, c -> {
            Map<String, Object> r = cat.find("homeRows", c.id("id"));
            if (r == null) throw notFound("row " + c.val("id"));
            return fullRow(r, c.account);
        });
        route("mw/public/recommendationEngine/getAtvHomepageRows", true, c -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> r : cat.all("homeRows")) {
                Map<String, Object> full = fullRow(r, c.account);
                if (!list(full.get("data")).isEmpty()) rows.add(full);
            }
            return rows;
        });
        route("mw/public/recommendationEngine/getCategory", true, c -> {
            Map<String, Object> category = cat.find("categories", c.id("categoriesId", "categories_id"));
            if (category == null) throw notFound("category " + c.val("categoriesId", "categories_id"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> r : maps(category.get("rows"))) rows.add(fullRow(r, c.account));
            Map<String, Object> header = cat.recommendation("Category", lng(category.get("id"), 0));
            return obj("category", obj("id", category.get("id"), "title", category.get("title"), "description", category.get("description"),
                    "image", cat.abs(category.get("image")), "recommendation", header), "recommendations", rows);
        });
        route("mw/public/recommendationEngine/getEventRecommendationRows", true, c -> relatedRows(c.text("type"), c.id("id")));
        route("mw/public/recommendationEngine/getNextPlaybackItems", true, c -> {
            String type = str(c.val("type"));
            Long id = Json.optLong(c.val("id"));
            List<Object> rows = type == null || id == null ? List.of() : relatedRows(type, id);
            if (!rows.isEmpty()) return list(map(rows.get(0)).get("data"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : cat.all("vods")) if (!bool(v.get("locked")) && out.size() < 5) out.add(cat.recommendation("VOD", lng(v.get("id"), 0)));
            return out;
        });
        route("mw/public/recommendationEngine/getPreviewUrl", true, c -> {
            long id = c.id("id");
            String type = c.text("type");
            Map<String, Object> s = switch (type) {
                case "TV" -> liveStream(c, channel(lng(event(id).get("channel"), -1)));
                case "Channel" -> liveStream(c, channel(id));
                case "VOD" -> vodStream(c, vod(id));
                case "Recording" -> recordingStream(c, recordings(c.account).stream().filter(r -> lng(r.get("id"), -1) == id)
                        .map(r -> lng(r.get("event"), -1)).findFirst().orElseThrow(() -> notFound("recording " + id)));
                default -> throw new Failure(ERROR, "BadRequest", "no preview for type " + type);
            };
            s.put("previewDuration", lng(map(cat.data.get("stream")).get("previewSeconds"), 30));
            // A preview is DASH with Widevine, as the app's preview players build it: the test stream's
            // clear manifest (no content protection, so no licence is asked for) and the licence proxy.
            s.put("url", str(s.get("url")).replace("/index.m3u8", "/manifest.mpd"));
            s.put("manifestType", "DASH");
            s.put("drms", obj("com.widevine.alpha", baseUrl() + "widevine"));
            return s;
        });
        route("mw/public/recommendationEngine/search", true, this::search);
    }

    // ---- endpoint helpers ---------------------------------------------------------------------------

    private void checkVendor(Call c, String... keys) {
        Long vendor = Json.optLong(c.val(keys));
        if (vendor != null && vendor != lng(map(catalog.data.get("vendor")).get("vendors_id"), -1)) throw notFound("vendor " + vendor);
    }

    private Map<String, Object> register(String signInToken) {
        Map<String, Object> account = signInTokens.get(signInToken);
        if (account == null) throw new Failure(INCORRECT_LOGIN, "IncorrectLoginPassword", "sign-in token not accepted");
        return loginResponse(account);
    }

    private static String normalMac(String mac) {
        String hex = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.ROOT);
        return hex.length() == 12 ? hex : null;
    }

    /** The account with one of the given MACs (the app sends its local MACs joined into one string). */
    private Map<String, Object> accountByMac(String macs) {
        if (macs == null) return null;
        for (String m : macs.split("[,;\\s]+")) {
            String mac = normalMac(m);
            for (Map<String, Object> a : catalog.all("accounts"))
                if (mac != null && a.get("mac") != null && mac.equals(normalMac(str(a.get("mac"))))) return a;
        }
        return null;
    }

    /** Whether one of the given MACs is in "devices": boxes the provider directory knows, bound to no account yet. */
    private boolean knownDevice(String macs) {
        for (String m : macs == null ? new String[0] : macs.split("[,;\\s]+"))
            for (Object d : list(catalog.data.get("devices"))) if (normalMac(m) != null && normalMac(m).equals(normalMac(str(d)))) return true;
        return false;
    }

    private Map<String, Object> channel(long id) {
        Map<String, Object> ch = catalog.find("channels", id);
        if (ch == null) throw notFound("channel " + id);
        return ch;
    }

    private Map<String, Object> event(long id) {
        Map<String, Object> e = catalog.find("epg", id);
        if (e == null) throw notFound("event " + id);
        return e;
    }

    private Map<String, Object> vod(long id) {
        Map<String, Object> v = catalog.find("vods", id);
        if (v == null) throw notFound("VOD " + id);
        return v;
    }

    private Map<String, Object> genre(long id) {
        Map<String, Object> g = catalog.find("genres", id);
        if (g == null) throw notFound("genre " + id);
        return g;
    }

    private Map<String, Object> device(Call c) {
        String hash = c.text("devicesHash", "devices_hash");
        Map<String, Object> d = devices.computeIfAbsent(hash, h -> obj("devices_id", (long) devices.size() + 1, "devices_hash", h));
        if (c.val("devicesIdentification", "devices_identification") != null)
            d.put("devices_identification", c.val("devicesIdentification", "devices_identification"));
        d.put("account", c.account.get("login"));
        return d;
    }

    /** Device payload; the region keys repeat the ones public/device/update receives (guessed). */
    private static Map<String, Object> deviceDto(Map<String, Object> d) {
        Map<String, Object> out = new LinkedHashMap<>(d);
        out.remove("account");
        out.remove("fcmToken");
        // regions are stored under the update request's keys and sent under the app's Device keys
        for (String band : List.of("C", "S", "T", "T2")) {
            Object region = out.remove("devicesDvb" + band + "RegionsId");
            if (region != null) out.put("devices_dvb_" + band.toLowerCase(Locale.ROOT) + "_regions_id", region);
        }
        return out;
    }

    /** A Stream with the defaults from data.json "stream"; edge chosen from the preferred/non-preferred ids. */
    private Map<String, Object> stream(Call c, String type, boolean live, boolean seek, String url) {
        Map<String, Object> d = map(catalog.data.get("stream"));
        List<Long> preferred = longs(c.val("preferredEdgesIds")), avoided = longs(c.val("nonpreferredEdgesIds"));
        List<Long> edges = new ArrayList<>();
        for (Map<String, Object> e : catalog.all("edges")) edges.add(lng(e.get("id"), 0));
        Long edge = null;
        for (Long id : preferred) if (edge == null && edges.contains(id) && !avoided.contains(id)) edge = id;
        for (Long id : edges) if (edge == null && !avoided.contains(id)) edge = id;
        if (edge == null && !edges.isEmpty()) edge = edges.get(0);
        return obj("url", url, "manifestType", "HLS", "streamType", "Unicast", "type", type, "live", live, "allowSeek", seek,
                "edgesId", edge, "drms", obj(), "marlin", false, "isPinProtected", false, "access_unit_delimiters", true,
                "hasCeaCaptions", false, "interlaced", false, "allowedTracks", d.get("allowedTracks"),
                "audio", list(d.get("audio")), "subtitle", list(d.get("subtitle")), "videoProfiles", list(d.get("videoProfiles")));
    }

    private Map<String, Object> liveStream(Call c, Map<String, Object> ch) {
        long id = lng(ch.get("id"), 0);
        if (!subscribed(ch)) throw new Failure(CHANNEL_UNAUTHORIZED, "ChannelUnauthorized", "channel " + id + " not subscribed");
        if (!available(ch)) throw new Failure(STREAM_UNAVAILABLE, "ChannelStreamUnavailable", "channel " + id + " is off air");
        long catchup = catchupSeconds(ch);
        Map<String, Object> s = stream(c, "Live", true, catchup > 0, catalog.streamUrl("ch" + id));
        if (catchup > 0) s.put("liveWindowDuration", catchup);
        s.put("offset", 0L); // live: seconds behind live (the app reads it unboxed when there is no follow)
        Long timestamp = Json.optLong(c.val("timestamp"));
        if (timestamp != null) {
            long age = catalog.now() / 1000 - timestamp;
            if (age < 0 || age > catchup) throw new Failure(STREAM_UNAVAILABLE, "ChannelStreamUnavailable", "time outside the catch-up window");
            s.put("offset", age);
        }
        if (ch.get("multicast") != null && bool(c.val("mcast"))) {
            Map<String, Object> d = map(catalog.data.get("stream"));
            s.put("url", "udp://@" + ch.get("multicast"));
            s.put("streamType", "Multicast");
            s.remove("manifestType");
            s.put("vendors_multicast_unicast_fallback", lng(d.get("multicastFallbackSeconds"), 5));
            s.put("vendors_buffer_for_multicast_playback_ms", lng(d.get("multicastBufferMs"), 2500));
        }
        if (bool(ch.get("drm"))) {
            s.put("drms", obj("com.widevine.alpha", baseUrl() + "widevine"));
            s.put("remoteChannelsUnicastId", id);
        }
        s.put("isPinProtected", bool(ch.get("pin")));
        return s;
    }

    private Map<String, Object> recordingStream(Call c, long eventId) {
        Map<String, Object> e = event(eventId);
        if (recordingOf(c.account, eventId) == null) throw notFound("recording of event " + eventId);
        if (catalog.start(e) > catalog.now()) throw new Failure(STREAM_UNAVAILABLE, "ChannelStreamUnavailable", "recording not started yet");
        Map<String, Object> s = stream(c, "Recording", catalog.end(e) > catalog.now(), true, catalog.streamUrl("rec" + eventId));
        s.put("streamType", "Unicast");
        s.put("isPinProtected", bool(catalog.find("channels", lng(e.get("channel"), 0)).get("pin"))); // as its channel
        return s;
    }

    private Map<String, Object> vodStream(Call c, Map<String, Object> v) {
        long id = lng(v.get("id"), 0);
        if (bool(v.get("locked"))) throw new Failure(CHANNEL_UNAUTHORIZED, "ChannelUnauthorized", "VOD " + id + " not subscribed");
        Map<String, Object> s = stream(c, "Vod", false, true, catalog.streamUrl("vod" + id));
        if (v.get("vmap") != null) s.put("adVmap", catalog.abs(v.get("vmap")));
        return s;
    }

    private Object updatedEvents(Call c) {
        Long since = Json.optLong(c.val("timestamp"));
        List<Long> ids = longs(c.val("ids")), channels = longs(c.val("channels"));
        Long from = Json.date(c.val("from")), to = Json.date(c.val("to"));
        List<Object> out = new ArrayList<>();
        if (since != null && since * 1000 > loadedAt) return out; // nothing changed since then
        for (Map<String, Object> e : catalog.all("epg")) {
            if (!ids.isEmpty() && !ids.contains(lng(e.get("id"), -1))) continue;
            if (!channels.isEmpty() && !channels.contains(lng(e.get("channel"), -1))) continue;
            if (from != null && catalog.end(e) <= from) continue;
            if (to != null && catalog.start(e) >= to) continue;
            out.add(catalog.eventDto(e));
        }
        return out;
    }

    /** A home/category row with its data resolved for the account. */
    private Map<String, Object> fullRow(Map<String, Object> r, Map<String, Object> account) {
        List<Object> data;
        if ("my list".equals(r.get("type"))) data = catalog.recommendations(myList(account));
        else if ("live".equals(r.get("source"))) data = catalog.onNow();
        else if ("recordings".equals(r.get("source"))) {
            data = new ArrayList<>();
            for (Map<String, Object> rec : recordings(account)) {
                Map<String, Object> e = catalog.find("epg", lng(rec.get("event"), -1));
                if (e != null && catalog.start(e) <= catalog.now()) data.add(catalog.recommendation("Recording", lng(e.get("id"), 0)));
            }
        } else data = catalog.recommendations(maps(r.get("items")));
        return row(r.get("id"), r.get("title"), r.get("type"), r.get("style"), data);
    }

    /** Rows related to an item: later events on the same channel, or VODs sharing a genre. */
    private List<Object> relatedRows(String type, long id) {
        List<Object> data = new ArrayList<>();
        String title;
        if (type.equals("VOD")) {
            List<Long> genres = longs(vod(id).get("genres"));
            for (Map<String, Object> v : catalog.all("vods")) {
                long other = lng(v.get("id"), 0);
                if (other != id && longs(v.get("genres")).stream().anyMatch(genres::contains)) data.add(catalog.recommendation("VOD", other));
            }
            title = "More like this";
        } else {
            long channelId = type.equals("Channel") ? lng(channel(id).get("id"), 0) : lng(event(id).get("channel"), -1);
            long after = type.equals("Channel") ? catalog.now() : catalog.end(event(id));
            for (Map<String, Object> e : catalog.eventsOn(channelId))
                if (catalog.end(e) > after && data.size() < 5) data.add(catalog.recommendation("TV", lng(e.get("id"), 0)));
            title = "Coming up on " + channel(channelId).get("name");
        }
        return data.isEmpty() ? List.of() : List.of(row(1, title, null, null, data));
    }

    /** Search: the text key is not known from the app ("query", "search", "text", "q", "searchText" or "keyword"). */
    private Object search(Call c) {
        String q = c.text("query", "search", "text", "q", "searchText", "keyword").toLowerCase(Locale.ROOT);
        List<Object> channels = new ArrayList<>(), events = new ArrayList<>(), vods = new ArrayList<>();
        for (Map<String, Object> ch : catalog.all("channels"))
            if (matches(q, ch.get("name"))) channels.add(catalog.recommendation("Channel", lng(ch.get("id"), 0)));
        for (Map<String, Object> e : catalog.all("epg"))
            if (catalog.end(e) > catalog.now() && matches(q, e.get("title"), e.get("desc"))) events.add(catalog.recommendation("TV", lng(e.get("id"), 0)));
        for (Map<String, Object> v : catalog.all("vods"))
            if (matches(q, v.get("name"), v.get("description"))) vods.add(catalog.recommendation("VOD", lng(v.get("id"), 0)));
        List<Object> rows = new ArrayList<>();
        if (!channels.isEmpty()) rows.add(row(1, "Channels", null, null, channels));
        if (!events.isEmpty()) rows.add(row(2, "TV programmes", null, null, events));
        if (!vods.isEmpty()) rows.add(row(3, "Films and series", null, null, vods));
        return rows;
    }

    private static boolean matches(String q, Object... texts) {
        for (Object t : texts) if (t != null && t.toString().toLowerCase(Locale.ROOT).contains(q)) return true;
        return false;
    }
}
