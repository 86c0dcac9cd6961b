/*
 * Drives StreamPlayer and its helpers under Robolectric against a local middleware server. The
 * server is started before each test and stopped after it, and the player is released at the same
 * point. All tests share one ExoPlayer on the main looper and one DefaultTrackSelector, and
 * runUntil advances that looper in 10 ms steps until a condition holds. Streams are parsed from
 * JSON made of fixed base fields plus a fragment. The DASH tests embed a manifest with three video
 * and two audio representations as a data URL. The tests cover the media type chosen for HLS, the
 * heartbeat post, multicast-to-unicast fallback, audio and quality selection, and routing by
 * stream type.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.util.Pair;
import android.widget.FrameLayout;
import app.auth.InstallationInfo;
import app.network.api.LoggerApi;
import app.tvui.BufferLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import eu.obvano.data.model.Stream;
import eu.obvano.data.network.utils.ForceBooleanAdapter;
import eu.obvano.tv.player.TrackType;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import kotlinx.coroutines.Dispatchers;
import middleware.MiddlewareServer;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodecList;
import android.media.MediaFormat;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import serialization.CustomAdapters;

/** The live player against the middleware stand-in: source by stream type, heartbeat, fallback, tracks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StreamPlayerTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private MiddlewareServer mw;
  private final DefaultTrackSelector selector = new DefaultTrackSelector(context);
  /**
   * Records the boolean handed to the unicast request callback, one entry per request.
   */
  private final List<Boolean> unicastRequests = new ArrayList<>();
  private final SimpleExoPlayer exo = new SimpleExoPlayer.Builder(context).setTrackSelector(selector)
      .setLoadControl(new BufferLoadControl(new DefaultAllocator(true, 65536), 15000, 50000, 2500, 5000, -1, true, null, 0, false))
      .setLooper(Looper.getMainLooper()).build();
  /**
   * Built with the same BufferLoadControl arguments as the ExoPlayer above, and released in
   * tearDown after every test.
   */
  private final StreamPlayer player = new StreamPlayer(() -> new FrameLayout(context), new DefaultDataSourceFactory(context),
      new app.auth.IdBlacklist(null), e -> Pair.create(0, "error"), date -> { }, (date, unicast) -> unicastRequests.add(unicast),
      new ImaAdsLoader.Builder(context), new BufferLoadControl(new DefaultAllocator(true, 65536), 15000, 50000, 2500, 5000, -1, true, null, 0, false),
      new MarlinRuntime(context), exo, selector, new WidevineProxyCallback(new Retrofit.Builder(),
      new Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(app.network.api.DeviceApi.class), device()));

  /**
   * The installation id returned here is the value the heartbeat test expects as devices_hash.
   */
  private static InstallationInfo device() {
    return new InstallationInfo() {
      public String getDeviceInfo() { return "test box"; }
      public String getInstallationId() { return "install-1"; }
    };
  }

  @Before
  public void setUp() throws Exception {
    mw = MiddlewareServer.start(0);
    // The device's decoders: an AAC decoder in Robolectric's codec list.
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("aac.decoder").setCapabilities(
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createAudioFormat(MimeTypes.AUDIO_AAC, 48000, 2)).build()).build());
    // MediaCodecUtil caches decoder lookups for the whole process; clearing the cache makes the
    // AAC decoder added above visible even if an earlier test already filled it.
    MediaCodecUtil.clearDecoderInfoCache();
  }

  @After
  public void tearDown() {
    player.release();
    mw.stop();
  }

  private Stream stream(String json) throws Exception {
    Moshi moshi = new Moshi.Builder().add(new CustomAdapters.Factory()).add(new ForceBooleanAdapter())
        .add(new KotlinJsonAdapterFactory()).build();
    return moshi.adapter(Stream.class).fromJson("{\"live\":true,\"allowSeek\":true,\"type\":\"Live\",\"drms\":{},\"follow\":0,\"offset\":0,"
        + "\"subtitle\":[],\"videoProfiles\":[],\"audio\":[]," + json + "}");
  }

  /**
   * Same loop as in PlayerCoreTest but with up to 1500 rounds, about 15 s of looper time, because
   * these tests wait on calls to the local server.
   */
  private static void runUntil(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
      ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
      Thread.sleep(2);
    }
    assertTrue(done.getAsBoolean());
  }

  @Test
  public void unicastChannelPlaysHlsAndSendsHeartbeat() throws Exception {
    String url = mw.baseUrl() + "stream/ch1/index.m3u8";
    Stream stream = stream("\"url\":\"" + url + "\",\"streamType\":\"Unicast\",\"manifestType\":\"HLS\",\"edgesId\":3");
    // Adds a bearer token issued by the server for the demo user to every logger call, so the
    // heartbeat request carries the token the server handed out.
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
        .header("Authorization", "Bearer " + mw.issueToken("demo")).build())).build();
    LoggerApi logger = new Retrofit.Builder().baseUrl(mw.baseUrl() + "mw/").client(client)
        .addConverterFactory(MoshiConverterFactory.create()).build().create(LoggerApi.class);
    HeartbeatScheduler heartbeat = new HeartbeatScheduler(device(), logger, player, Dispatchers.getIO());

    player.setStream(stream);
    heartbeat.setStream(stream);

    // Checked right after setStream with no waiting, so the HLS media type must already be set on
    // the media item before any loading.
    assertEquals(MimeTypes.APPLICATION_M3U8, exo.getCurrentMediaItem().playbackProperties.mimeType);
    // Both counts must rise: the playlist fetch shows the player loaded the URL, and the logger
    // call shows the heartbeat fired.
    runUntil(() -> mw.calls("stream/ch1/index.m3u8") > 0 && mw.calls("mw/public/logger/logUnicastPlayer") > 0);
    assertEquals("install-1", ((java.util.Map<?, ?>) mw.lastBody("mw/public/logger/logUnicastPlayer")).get("devices_hash"));
  }

  @Test
  public void silentMulticastFallsBackToUnicast() throws Exception {
    player.onAttachedToHost(null);
    // Nothing in this test sends on the local UDP port, so the multicast stays silent. With a
    // fallback of 1 the player asks for unicast, and the callback records that as TRUE.
    player.setStream(stream("\"url\":\"udp://@127.0.0.1:5000\",\"streamType\":\"Multicast\",\"vendors_multicast_unicast_fallback\":1"));

    runUntil(() -> !unicastRequests.isEmpty());
    assertEquals(Boolean.TRUE, unicastRequests.get(0));
  }

  /**
   * Three video representations, 720x576 at 800000, 1920x1080 at 3000000 and 3840x2160 at 8000000,
   * plus English and German AAC audio at 64000 each.
   */
  private static final String MPD = "<?xml version=\"1.0\"?><MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\""
      + " mediaPresentationDuration=\"PT10S\" minBufferTime=\"PT2S\"><Period><AdaptationSet mimeType=\"video/mp4\" codecs=\"avc1.4d401f\">"
      + rep("v1", 800000, " width=\"720\" height=\"576\"") + rep("v2", 3000000, " width=\"1920\" height=\"1080\"")
      + rep("v3", 8000000, " width=\"3840\" height=\"2160\"") + "</AdaptationSet>"
      + "<AdaptationSet mimeType=\"audio/mp4\" codecs=\"mp4a.40.2\" lang=\"en\">" + rep("en", 64000, "") + "</AdaptationSet>"
      + "<AdaptationSet mimeType=\"audio/mp4\" codecs=\"mp4a.40.2\" lang=\"de\">" + rep("de", 64000, "") + "</AdaptationSet></Period></MPD>";

  /**
   * The size string is inserted verbatim inside the opening tag, so it needs its own leading
   * space; audio representations pass an empty one.
   */
  private static String rep(String id, int bandwidth, String size) {
    return "<Representation id=\"" + id + "\" bandwidth=\"" + bandwidth + "\"" + size + "><BaseURL>http://127.0.0.1:9/" + id
        + ".mp4</BaseURL><SegmentBase indexRange=\"0-99\"/></Representation>";
  }

  private Stream dashStream() throws Exception {
    String url = "data:application/dash+xml;base64," + Base64.encodeToString(MPD.getBytes("UTF-8"), Base64.NO_WRAP);
    // The profile bitrates 800, 3000 and 8000 are the manifest bandwidths divided by 1000, and the
    // profile heights and widths match the representations.
    String profile = "{\"templates_profile_bitrate\":%d,\"templates_profile_height\":%d,\"templates_profile_label\":\"%s\",\"templates_profile_width\":%d}";
    // allowedTracks is SD_HD, and the quality test expects the UHD profile to drop out. Deutsch
    // carries default 1, and the audio test expects German to start selected.
    return stream("\"url\":\"" + url + "\",\"streamType\":\"Unicast\",\"manifestType\":\"DASH\",\"allowedTracks\":\"SD_HD\","
        + "\"audio\":[{\"default\":0,\"label\":\"English\",\"role\":\"eng\",\"order\":1},{\"default\":1,\"label\":\"Deutsch\",\"role\":\"ger\",\"order\":2}],"
        + "\"videoProfiles\":[" + String.format(profile, 800, 576, "SD", 720) + "," + String.format(profile, 3000, 1080, "HD", 1920)
        + "," + String.format(profile, 8000, 2160, "UHD", 3840) + "]");
  }

  @Test
  public void audioSelectionPicksTheChosenLanguage() throws Exception {
    player.setStream(dashStream());
    // Waits for both audio tracks and a selection, then expects German, the entry marked default,
    // even though English is listed first.
    runUntil(() -> player.getAudioTracks().size() == 2 && selectedAudio() != null);
    assertEquals("de", selectedAudio());

    // Index 0 of getAudioTracks is expected to be English, since selecting it must switch the
    // renderer to en.
    player.selectTrack(TrackType.Audio, player.getAudioTracks().get(0));
    runUntil(() -> "en".equals(selectedAudio()));
  }

  private String selectedAudio() {
    // Renderer type 1 is ExoPlayer's C.TRACK_TYPE_AUDIO. A null selection means no audio track has
    // been chosen yet, which runUntil treats as not ready.
    com.google.android.exoplayer2.trackselection.TrackSelection s = exo.getCurrentTrackSelections().get(ExoPlayerAdapter.rendererIndex(exo, 1));
    return s == null ? null : s.getFormat(0).language;
  }

  @Test
  public void qualityCapLeavesOutTracksAboveIt() throws Exception {
    player.setStream(dashStream());
    runUntil(() -> !player.getVideoTracks().isEmpty());
    List<String> labels = new ArrayList<>();
    for (ExoPlayerTrack track : player.getVideoTracks()) labels.add(track.label);
    // Of SD, HD and UHD, only the two under the cap remain, listed highest first: HD, then SD.
    assertEquals(List.of("HD", "SD"), labels);
  }

  @Test
  public void eachSourceTypeReachesItsPlayer() throws Exception {
    TvBroadcastPlayer tuner = new TvBroadcastPlayer(new app.auth.RetryCounter(0, 3), context.getContentResolver(), null,
        date -> { }, (date, unicast) -> { }, new android.media.tv.TvView(context));
    // The router gets the broadcast player first and the stream player second. The asserts below
    // show a Unicast stream reaching player and a Broadcast stream reaching tuner.
    StreamSwitchPlayer router = new StreamSwitchPlayer(tuner, player);
    Stream unicast = stream("\"url\":\"" + mw.baseUrl() + "stream/ch1/index.m3u8\",\"streamType\":\"Unicast\",\"manifestType\":\"HLS\"");
    router.setStream(unicast);
    assertEquals(unicast, player.getStream());
    assertEquals(null, tuner.getStream());

    Stream broadcast = stream("\"streamType\":\"Broadcast\"");
    router.setStream(broadcast);
    assertEquals(broadcast, tuner.getStream());
    // The unicast player lets its stream go and stays ready for a later one; the tuner, not yet
    // tuned, has no tracks to offer.
    assertEquals(null, player.getStream());
    assertTrue(player.job.isActive());
    assertTrue(router.getAudioTracks().isEmpty());
    assertTrue(router.getTextTracks().isEmpty());
  }
}
