/*
 * Checks with no network how the Provider, Portal and Stream models map their JSON keys onto
 * getters and fields, through one shared Moshi instance. Each test parses a literal and asserts
 * the converted values. Most then write the object out and parse it again, expecting an equal
 * object, so a field that reads but writes back wrongly fails. One test expects a
 * JsonDataException for a number the forced-boolean adapter refuses.
 */
package eu.obvano.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.model.SourceType;
import app.model.StreamType;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import eu.obvano.data.network.utils.ColorHexAdapter;
import eu.obvano.data.network.utils.ForceBooleanAdapter;
import eu.obvano.data.network.utils.ForceOptionalBooleanAdapter;
import java.util.Map;
import org.junit.Test;
import player.SurfaceController;
import serialization.CustomAdapters;

/** Middleware responses read through the project's own JSON adapters and written back. */
public class MiddlewareJsonTest {
  /**
   * Moshi consults adapters in the order added, so the project's adapters decide their own types,
   * and KotlinJsonAdapterFactory, added last, takes every other Kotlin class.
   */
  private final Moshi moshi = new Moshi.Builder()
      .add(new ColorHexAdapter())
      .add(new CustomAdapters.Factory())
      .add(new ForceBooleanAdapter())
      .add(new ForceOptionalBooleanAdapter())
      .add(new KotlinJsonAdapterFactory())
      .build();

  @Test
  public void providerReadsAndWritesBack() throws Exception {
    JsonAdapter<Provider> adapter = moshi.adapter(Provider.class);
    // The keys differ from the getters: mw gives getMwUrl, api gives getSmsUrl, vendor and portal
    // give the ids, and the number 1 gives a true center-crop flag.
    Provider provider = adapter.fromJson("{\"color\":\"#FF8800\",\"name\":\"Local\",\"mw\":\"http://127.0.0.1/mw/\","
        + "\"portal\":3,\"api\":\"http://127.0.0.1/sms/\",\"vendor\":7,\"loginImageCenterCrop\":1}");
    assertEquals("http://127.0.0.1/mw/", provider.getMwUrl());
    assertEquals("http://127.0.0.1/sms/", provider.getSmsUrl());
    assertEquals(7L, provider.getVendorId());
    assertEquals(3L, provider.getPortalId());
    assertTrue(provider.isLoginImageCenterCropped());
    // toJson must write the same keys that fromJson reads, or the copy parsed back would differ
    // from the original.
    assertEquals(provider, adapter.fromJson(adapter.toJson(provider)));
  }

  @Test
  public void portalReadsFlagsAndSections() throws Exception {
    JsonAdapter<Portal> adapter = moshi.adapter(Portal.class);
    // Flags come as numbers or booleans: 0 reads as false and true as true, and the sections map
    // mixes 1 and 0.
    Portal portal = adapter.fromJson("{\"motv_portals_lost_password_enabled\":0,\"motv_portals_registration_enabled\":true,"
        + "\"motv_portals_custom_purchase_open\":\"http://127.0.0.1/buy\",\"motv_portals_social_sites\":[\"google\"],"
        + "\"motv_portals_sections\":{\"apps\":1,\"homepage\":1,\"live\":1,\"radio\":0,\"recordings\":1,\"vod\":1}}");
    assertFalse(portal.isForgotPasswordEnabled());
    assertTrue(portal.isRegistrationEnabled());
    assertEquals("http://127.0.0.1/buy", portal.getPurchaseUrl());
    assertEquals(portal, adapter.fromJson(adapter.toJson(portal)));
  }

  /**
   * 0 and 1 read as booleans in the other tests, but 2 in the first flag must make the parse throw
   * rather than read as true.
   */
  @Test(expected = JsonDataException.class)
  public void forcedBooleanRejectsOtherNumbers() throws Exception {
    moshi.adapter(Portal.class).fromJson("{\"motv_portals_lost_password_enabled\":2,\"motv_portals_registration_enabled\":1,"
        + "\"motv_portals_social_sites\":[],\"motv_portals_sections\":{}}");
  }

  @Test
  public void streamReadsTracksAndDrmMap() throws Exception {
    JsonAdapter<Stream> adapter = moshi.adapter(Stream.class);
    // Two video profiles, two audio tracks of which only the second has default 1, follow set to
    // 60 and no fallback key; the assertions below trace each one.
    String json = "{\"url\":\"http://127.0.0.1/stream/1/index.m3u8\",\"live\":true,\"allowSeek\":true,"
        + "\"streamType\":\"Unicast\",\"manifestType\":\"HLS\",\"type\":\"Live\",\"allowedTracks\":\"SD_HD\","
        + "\"drms\":{\"com.widevine.alpha\":\"http://127.0.0.1/widevine\"},\"follow\":60,"
        + "\"audio\":[{\"default\":0,\"label\":\"English\",\"role\":\"en\",\"order\":1},"
        + "{\"default\":1,\"label\":\"Deutsch\",\"role\":\"de\",\"order\":2,\"pid\":\"0x45\"}],"
        + "\"subtitle\":[],\"videoProfiles\":[{\"templates_profile_bitrate\":800,\"templates_profile_height\":576,"
        + "\"templates_profile_label\":\"SD\",\"templates_profile_width\":720},{\"templates_profile_bitrate\":8000,"
        + "\"templates_profile_height\":2160,\"templates_profile_label\":\"UHD\",\"templates_profile_width\":3840}]}";
    Stream stream = adapter.fromJson(json);
    assertEquals(SourceType.Unicast, stream.streamType);
    assertEquals(StreamType.HLS, stream.manifestType);
    assertEquals(SurfaceController.Live, stream.type);
    assertEquals("http://127.0.0.1/widevine", stream.getDrms().get("com.widevine.alpha"));
    // The selected track is the one marked default 1, and its language comes from its role key.
    assertEquals("de", stream.selectedAudioTrack.language);
    // Of the two profiles, 576 lines and 2160 lines, only one is kept under allowedTracks SD_HD.
    assertEquals(1, stream.supportedVideoProfiles.size());
    // The JSON has no fallback key, so the model supplies these 5000 ms itself.
    assertEquals(Long.valueOf(5000L), stream.fallbackToUnicastDurationMs);
    // follow is read in seconds: 60 × 1000 = 60,000 ms.
    assertEquals(60_000L, stream.getTimeshiftWindowMs());
    Stream again = adapter.fromJson(adapter.toJson(stream));
    assertEquals(stream, again);
  }

  @Test
  public void emptyArrayReadsAsEmptyDrmMap() throws Exception {
    // drms arrives as an empty JSON array, not an object, and must still read as a map with no
    // entries.
    Stream stream = moshi.adapter(Stream.class).fromJson("{\"live\":false,\"allowSeek\":false,\"streamType\":\"Multicast\","
        + "\"type\":\"Vod\",\"drms\":[],\"audio\":[],\"subtitle\":[],\"videoProfiles\":[]}");
    Map<String, String> drms = stream.getDrms();
    assertTrue(drms.isEmpty());
  }
}
