/*
 * Exercises the player classes under Robolectric with one ExoPlayer bound to the main looper, so
 * idling that looper drives playback events. Streams are parsed from JSON built from fixed base
 * fields plus a fragment supplied by each test. One test pauses a multicast live stream through
 * the timeshift glue and checks that resuming requests a unicast stream dated near the pause.
 * Another feeds an inline DASH manifest with an ad VMAP and checks that the ads builder received
 * the player's listener. The last maps a DRM session error to a user message.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.util.Pair;
import android.widget.FrameLayout;
import androidx.leanback.media.PlaybackGlueHost;
import androidx.leanback.widget.ObjectAdapter;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import eu.obvano.data.model.Stream;
import eu.obvano.data.network.utils.ForceBooleanAdapter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import mg.izytv.izytv.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import retrofit2.Retrofit;
import serialization.CustomAdapters;

/** The player core's jobs: live pause with timeshift controls, and VOD with an ad break. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerCoreTest {
  /**
   * Leanback widgets built from this context look up attributes of the Leanback theme.
   */
  private final Context context = new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.leanback.R.style.Theme_Leanback);
  private final DefaultTrackSelector selector = new DefaultTrackSelector(context);
  /**
   * Bound to the main looper so that the ShadowLooper idling in runUntil delivers its callbacks on
   * the test thread.
   */
  private final SimpleExoPlayer exo = new SimpleExoPlayer.Builder(context).setTrackSelector(selector).setLooper(Looper.getMainLooper()).build();
  private final WidevineProxyCallback widevine = new WidevineProxyCallback(new Retrofit.Builder(),
      new Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(app.network.api.DeviceApi.class), new app.auth.InstallationInfo() {
        public String getDeviceInfo() { return "test box"; }
        public String getInstallationId() { return "install-1"; }
      });

  /**
   * The fragment is spliced in just before the closing brace, so it must be one or more complete
   * name-value pairs with no leading comma.
   */
  private Stream stream(String json) throws Exception {
    Moshi moshi = new Moshi.Builder().add(new CustomAdapters.Factory()).add(new ForceBooleanAdapter()).add(new KotlinJsonAdapterFactory()).build();
    return moshi.adapter(Stream.class).fromJson("{\"live\":true,\"allowSeek\":true,\"type\":\"Live\",\"drms\":{},\"follow\":0,\"offset\":0,"
        + "\"subtitle\":[],\"videoProfiles\":[],\"audio\":[]," + json + "}");
  }

  /**
   * Each round advances the main looper by 10 ms and sleeps 2 ms of real time for background
   * loaders. After at most 500 rounds the condition is asserted, so a timeout fails the test
   * instead of passing silently.
   */
  private static void runUntil(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
      Thread.sleep(2);
    }
    assertTrue(done.getAsBoolean());
  }

  @Test
  public void pausedLiveOffersSkipToLiveAndResumesFromThePause() throws Exception {
    // Collects the date handed to the unicast request callback; the boolean is ignored here.
    List<Date> requests = new ArrayList<>();
    StreamPlayer player = new StreamPlayer(() -> new FrameLayout(context), new DefaultDataSourceFactory(context), new app.auth.IdBlacklist(null),
        e -> Pair.create(0, "error"), date -> { }, (date, unicast) -> requests.add(date), new ImaAdsLoader.Builder(context),
        new app.tvui.BufferLoadControl(new com.google.android.exoplayer2.upstream.DefaultAllocator(true, 65536), 15000, 50000, 2500, 5000, -1, true, null, 0, false),
        new MarlinRuntime(context), exo, selector, widevine);
    app.tvui.AppShared.Companion.setShared(new app.tvui.AppShared((android.app.Application) RuntimeEnvironment.getApplication(),
        new app.auth.ProviderStorage(RuntimeEnvironment.getApplication().getSharedPreferences("p", 0), null, 2)));
    TimeshiftPlayer<StreamPlayer> glue = new TimeshiftPlayer<>(context, player);
    // An empty host is enough to attach the glue before getControlsRow is read below.
    glue.setHost(new PlaybackGlueHost() { });
    // With a fallback of 1, StreamPlayerTest sees a unicast request while waiting. Here exactly
    // one request is counted after play, so none may be recorded before it.
    player.setStream(stream("\"url\":\"udp://@127.0.0.1:5000\",\"streamType\":\"Multicast\",\"vendors_multicast_unicast_fallback\":600"));

    glue.pause();
    ObjectAdapter actions = glue.getControlsRow().getPrimaryActionsAdapter();
    // Waits for a SkipToLiveAction to appear as the last primary action, which happens only some
    // time after pause.
    runUntil(() -> actions.size() > 0 && actions.get(actions.size() - 1) instanceof SkipToLiveAction);
    // Taken after the wait, so the 5000 ms window absorbs however long the action took to appear.
    // If the request is dated at the pause and the wait took 1.2 s, the difference is about 1.2 s,
    // well inside the window.
    long pausedAt = System.currentTimeMillis();
    glue.play();
    assertEquals(1, requests.size());
    assertTrue(Math.abs(requests.get(0).getTime() - pausedAt) < 5000);
    player.release();
  }

  @Test
  public void vodWithVmapPlaysThroughTheAdsLoader() throws Exception {
    // A static 10 s presentation with one AAC audio representation; the test waits only for the
    // timeline, which comes from parsing this manifest.
    String mpd = "<?xml version=\"1.0\"?><MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT10S\">"
        + "<Period><AdaptationSet mimeType=\"audio/mp4\" codecs=\"mp4a.40.2\"><Representation id=\"a\" bandwidth=\"64000\">"
        + "<BaseURL>http://127.0.0.1:9/a.mp4</BaseURL><SegmentBase indexRange=\"0-99\"/></Representation></AdaptationSet></Period></MPD>";
    String vmap = "http://127.0.0.1:9/ads/vmap.xml";
    ImaAdsLoader.Builder ads = new ImaAdsLoader.Builder(context);
    EdgeStreamPlayer player = new EdgeStreamPlayer(() -> new FrameLayout(context), new DefaultDataSourceFactory(context), new app.auth.IdBlacklist(null),
        e -> Pair.create(0, "error"), ads, new MarlinRuntime(context), exo, selector, widevine);
    // The manifest travels inline as a base64 data URL, so reading it needs no server.
    player.setStream(stream("\"url\":\"data:application/dash+xml;base64," + Base64.encodeToString(mpd.getBytes("UTF-8"), Base64.NO_WRAP)
        + "\",\"streamType\":\"Unicast\",\"manifestType\":\"DASH\",\"adVmap\":\"" + vmap + "\""));

    // The stand-in ads loader plans no ad groups: the content plays on, through the ads source that
    // took the player's ad event listener.
    runUntil(() -> !exo.getCurrentTimeline().isEmpty());
    // Reads the builder's private field by reflection; if the library renames adEventListener,
    // getDeclaredField throws NoSuchFieldException.
    java.lang.reflect.Field listener = ImaAdsLoader.Builder.class.getDeclaredField("adEventListener");
    listener.setAccessible(true);
    assertEquals(player.playerListener, listener.get(ads));
    assertNotNull(player.getStream());
    player.release();
  }

  @Test
  public void aDrmErrorSaysWhetherThisDeviceCanPlayProtectedContent() {
    Pair<?, ?> message = new PlaybackErrorMessageProvider(context).getErrorMessage(ExoPlaybackException.createForSource(
        new com.google.android.exoplayer2.drm.DrmSession.DrmSessionException(new IllegalStateException("no licence"))));
    // The expected text depends on whether Robolectric's MediaDrm reports Widevine support, so the
    // test checks that the provider picks the matching message for either answer.
    int expected = android.media.MediaDrm.isCryptoSchemeSupported(com.google.android.exoplayer2.C.WIDEVINE_UUID)
        ? R.string.message_content_encrypted : R.string.label_drm_unsupported;
    assertEquals(context.getString(expected), message.second);
  }
}
