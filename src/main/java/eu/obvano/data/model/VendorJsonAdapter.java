/*
 * Converts Vendor configuration objects to and from a flat JSON object with 23 vendors_ keys.
 * fromJson collects each key into a nullable local. It tracks in an int mask which of the
 * parameters that have constructor defaults were present. After the object ends, it calls the
 * public constructor when all of them were present; otherwise it calls the synthetic defaults
 * constructor reflectively and passes the mask so that constructor fills in the missing values.
 * Required keys are checked on both paths, and toJson writes every key in options order.
 */
package eu.obvano.data.model;

import eu.obvano.data.network.utils.ForceBooleanQualifier;

import app.model.MulticastPlayer;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VendorJsonAdapter extends JsonAdapter<Vendor> {
  /**
   * Looked up on the first decode that needs defaults, then reused. The field is volatile so other
   * threads see the write; a race only means two threads look up the same constructor.
   */
  public volatile Constructor<Vendor> constructorRef;

  /**
   * Index i in this list is case i in fromJson and, for keys with defaults, bit i of the mask. The
   * entries therefore follow Vendor's constructor parameter order.
   */
  public final JsonReader.Options options = JsonReader.Options.of("vendors_deeplink_scheme", "vendors_chromecast", "vendors_android_tv_channel_list_number", "vendors_show_radio_epg_on_overview", "vendors_mac_login", "vendors_androidtv_player_auto", "vendors_push_reminders", "vendors_qr_code", "vendors_rate_app", "vendors_social_share", "vendors_background_image_phone_landscape", "vendors_background_image_phone_portrait", "vendors_background_image_tablet_landscape", "vendors_background_image_tablet_portrait", "vendors_background_image_tv", "vendors_androidtv_player", "vendors_outage_image", "vendors_playback_inactivity_timeout", "vendors_phone", "vendors_portal_url", "vendors_rcu_number_invocation_delay", "vendors_dvb_networks", "vendors_player_watermark_image");

  public final JsonAdapter<String> deepLinkSchemeAdapter;

  /**
   * This single delegate serves all nine boolean keys and is requested with ForceBooleanQualifier.
   */
  public final JsonAdapter<Boolean> booleanAdapter;

  public final JsonAdapter<MulticastPlayer> multicastPlayerAdapter;

  /**
   * Used only for vendors_outage_image; every other String key goes through deepLinkSchemeAdapter.
   */
  public final JsonAdapter<String> outageImageAdapter;

  /**
   * Shared by vendors_playback_inactivity_timeout and vendors_rcu_number_invocation_delay.
   */
  public final JsonAdapter<Long> longAdapter;

  public final JsonAdapter<List<String>> supportedDvbNetworksAdapter;

  public VendorJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    this.deepLinkSchemeAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "deepLinkScheme");

    this.booleanAdapter = moshi.adapter(boolean.class, SetsKt.setOf(new ForceBooleanQualifier()), "isCastEnabled");

    this.multicastPlayerAdapter = moshi.adapter(MulticastPlayer.class, EmptySet.INSTANCE, "multicastPlayer");

    this.outageImageAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "outageImage");

    this.longAdapter = moshi.adapter(long.class, EmptySet.INSTANCE, "playbackInactivityTimeoutMin");

    // Built from a parameterized List<String> type, so Moshi supplies a collection adapter whose
    // elements go through its String adapter.
    this.supportedDvbNetworksAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "supportedDvbNetworks");
  }

  @Override
  public Vendor fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      // Starts as FALSE rather than null because the reflective path passes it even when the key
      // is absent, and reflection rejects null for a primitive boolean parameter. In that case bit
      // 5 stays set, so the constructor uses its own default instead of this placeholder.
      Boolean isMulticastPlayerAutoSelectEnabled = Boolean.FALSE;
      reader.beginObject();
      // A cleared bit marks a parameter with a default value that was present in the JSON.
      int mask = -1;
      // Each local starts null so the checks after the loop can tell an absent key from a present
      // one. Fields read without a null check can still end up null from an explicit JSON null.
      Long playbackInactivityTimeoutMin = null;
      String deepLinkScheme = null;
      Boolean isShareEnabled = null;
      Boolean isRateAppEnabled = null;
      Boolean isQrLoginEnabled = null;
      Boolean isMyListReminderEnabled = null;
      Boolean isMacAddressLoginEnabled = null;
      Boolean isEventEnabledForRadios = null;
      Boolean isChannelNumberEnabled = null;
      Boolean isCastEnabled = null;
      Long rcuNumberKeyTimeoutMs = null;
      String loginBackgroundImagePhoneLandscape = null;
      String loginBackgroundImagePhonePortrait = null;
      String loginBackgroundImageTabletLandscape = null;
      String loginBackgroundImageTabletPortrait = null;
      String loginBackgroundImageTv = null;
      MulticastPlayer multicastPlayer = null;
      String outageImage = null;
      String phone = null;
      String portalUrl = null;
      List<String> supportedDvbNetworks = null;
      String watermarkImage = null;

      while (reader.hasNext()) {
        // If a key is repeated, its later value overwrites the earlier one, and clearing its mask
        // bit again changes nothing.
        switch (reader.selectName(this.options)) {
          case -1: {
            // On -1 the name is still unread, so the name and the value are both skipped, and
            // unknown keys never raise an error.
            reader.skipName();
            reader.skipValue();
            continue;
          }
          case 0: {
            // deepLinkScheme accepts JSON null and has no mask bit, so an absent key and a null
            // both pass null to whichever constructor runs.
            deepLinkScheme = this.deepLinkSchemeAdapter.fromJson(reader);
            continue;
          }
          case 1: {
            // Cases 1–4 and 6–9 are required booleans without defaults: a JSON null fails here at
            // once, while a missing key fails after the loop.
            isCastEnabled = this.booleanAdapter.fromJson(reader);
            if (isCastEnabled == null) {
              throw Util.unexpectedNull("isCastEnabled", "vendors_chromecast", reader);
            }
            continue;
          }
          case 2: {
            isChannelNumberEnabled = this.booleanAdapter.fromJson(reader);
            if (isChannelNumberEnabled == null) {
              throw Util.unexpectedNull("isChannelNumberEnabled", "vendors_android_tv_channel_list_number", reader);
            }
            continue;
          }
          case 3: {
            isEventEnabledForRadios = this.booleanAdapter.fromJson(reader);
            if (isEventEnabledForRadios == null) {
              throw Util.unexpectedNull("isEventEnabledForRadios", "vendors_show_radio_epg_on_overview", reader);
            }
            continue;
          }
          case 4: {
            isMacAddressLoginEnabled = this.booleanAdapter.fromJson(reader);
            if (isMacAddressLoginEnabled == null) {
              throw Util.unexpectedNull("isMacAddressLoginEnabled", "vendors_mac_login", reader);
            }
            continue;
          }
          case 5: {
            isMulticastPlayerAutoSelectEnabled = this.booleanAdapter.fromJson(reader);
            if (isMulticastPlayerAutoSelectEnabled == null) {
              throw Util.unexpectedNull("isMulticastPlayerAutoSelectEnabled", "vendors_androidtv_player_auto", reader);
            }
            // -33 is ~32, so this clears bit 5, matching parameter index 5; a cleared bit tells
            // the defaults constructor to keep this value.
            mask &= -33;
            continue;
          }
          case 6: {
            isMyListReminderEnabled = this.booleanAdapter.fromJson(reader);
            if (isMyListReminderEnabled == null) {
              throw Util.unexpectedNull("isMyListReminderEnabled", "vendors_push_reminders", reader);
            }
            continue;
          }
          case 7: {
            isQrLoginEnabled = this.booleanAdapter.fromJson(reader);
            if (isQrLoginEnabled == null) {
              throw Util.unexpectedNull("isQrLoginEnabled", "vendors_qr_code", reader);
            }
            continue;
          }
          case 8: {
            isRateAppEnabled = this.booleanAdapter.fromJson(reader);
            if (isRateAppEnabled == null) {
              throw Util.unexpectedNull("isRateAppEnabled", "vendors_rate_app", reader);
            }
            continue;
          }
          case 9: {
            isShareEnabled = this.booleanAdapter.fromJson(reader);
            if (isShareEnabled == null) {
              throw Util.unexpectedNull("isShareEnabled", "vendors_social_share", reader);
            }
            continue;
          }
          case 10: {
            // -1025 is ~1024, so this clears bit 10. A JSON null is stored and still clears the
            // bit, so the constructor receives null rather than its default; only an absent key
            // gets the default. Cases 11–14, 18, 19 and 22 follow the same pattern with their own
            // index as the bit.
            loginBackgroundImagePhoneLandscape = this.deepLinkSchemeAdapter.fromJson(reader);
            mask &= -1025;
            continue;
          }
          case 11: {
            loginBackgroundImagePhonePortrait = this.deepLinkSchemeAdapter.fromJson(reader);
            mask &= -2049;
            continue;
          }
          case 12: {
            loginBackgroundImageTabletLandscape = this.deepLinkSchemeAdapter.fromJson(reader);
            mask &= -4097;
            continue;
          }
          case 13: {
            loginBackgroundImageTabletPortrait = this.deepLinkSchemeAdapter.fromJson(reader);
            mask &= -8193;
            continue;
          }
          case 14: {
            loginBackgroundImageTv = this.deepLinkSchemeAdapter.fromJson(reader);
            mask &= -16385;
            continue;
          }
          case 15: {
            // This key and the outage image, both longs and the network list are required, and
            // none of them has a mask bit.
            multicastPlayer = this.multicastPlayerAdapter.fromJson(reader);
            if (multicastPlayer == null) {
              throw Util.unexpectedNull("multicastPlayer", "vendors_androidtv_player", reader);
            }
            continue;
          }
          case 16: {
            outageImage = this.outageImageAdapter.fromJson(reader);
            if (outageImage == null) {
              throw Util.unexpectedNull("outageImage", "vendors_outage_image", reader);
            }
            continue;
          }
          case 17: {
            playbackInactivityTimeoutMin = this.longAdapter.fromJson(reader);
            if (playbackInactivityTimeoutMin == null) {
              throw Util.unexpectedNull("playbackInactivityTimeoutMin", "vendors_playback_inactivity_timeout", reader);
            }
            continue;
          }
          case 18: {
            phone = this.deepLinkSchemeAdapter.fromJson(reader);
            // -262145 is ~262144, bit 18, which is the index of vendors_phone in options.
            mask &= -262145;
            continue;
          }
          case 19: {
            portalUrl = this.deepLinkSchemeAdapter.fromJson(reader);
            mask &= -524289;
            continue;
          }
          case 20: {
            rcuNumberKeyTimeoutMs = this.longAdapter.fromJson(reader);
            if (rcuNumberKeyTimeoutMs == null) {
              throw Util.unexpectedNull("rcuNumberKeyTimeoutMs", "vendors_rcu_number_invocation_delay", reader);
            }
            continue;
          }
          case 21: {
            // An empty JSON array is accepted as an empty list; only null fails.
            supportedDvbNetworks = this.supportedDvbNetworksAdapter.fromJson(reader);
            if (supportedDvbNetworks == null) {
              throw Util.unexpectedNull("supportedDvbNetworks", "vendors_dvb_networks", reader);
            }
            continue;
          }
          case 22: {
            watermarkImage = this.deepLinkSchemeAdapter.fromJson(reader);
            // -4194305 is ~4194304, bit 22, the highest defaultable parameter.
            mask &= -4194305;
            continue;
          }
          // For this options list selectName returns only -1 through 22, so this branch only
          // continues the loop.
          default: {
            continue;
          }
        }
      }

      // Because endObject runs before the required-field checks, missing-key errors are raised
      // only after the whole object is read.
      reader.endObject();
      Vendor vendor;
      // All parameters with default values were present, so the primary constructor applies.
      if (mask == -5012513) {
        // Inside the loop only explicit nulls were rejected, so these throws cover required keys
        // that never appeared.
        if (isCastEnabled == null) {
          throw Util.missingProperty("isCastEnabled", "vendors_chromecast", reader);
        }
        boolean isCastEnabledBool = isCastEnabled.booleanValue();
        if (isChannelNumberEnabled == null) {
          throw Util.missingProperty("isChannelNumberEnabled", "vendors_android_tv_channel_list_number", reader);
        }
        boolean isChannelNumberEnabledBool = isChannelNumberEnabled.booleanValue();
        if (isEventEnabledForRadios == null) {
          throw Util.missingProperty("isEventEnabledForRadios", "vendors_show_radio_epg_on_overview", reader);
        }
        boolean isEventEnabledForRadiosBool = isEventEnabledForRadios.booleanValue();
        if (isMacAddressLoginEnabled == null) {
          throw Util.missingProperty("isMacAddressLoginEnabled", "vendors_mac_login", reader);
        }
        boolean isMacAddressLoginEnabledBool = isMacAddressLoginEnabled.booleanValue();
        // No null check is needed, because reaching this branch means bit 5 was cleared and the
        // loop stored a non-null value.
        boolean isMulticastPlayerAutoSelectEnabledBool = isMulticastPlayerAutoSelectEnabled.booleanValue();
        if (isMyListReminderEnabled == null) {
          throw Util.missingProperty("isMyListReminderEnabled", "vendors_push_reminders", reader);
        }
        boolean isMyListReminderEnabledBool = isMyListReminderEnabled.booleanValue();
        if (isQrLoginEnabled == null) {
          throw Util.missingProperty("isQrLoginEnabled", "vendors_qr_code", reader);
        }
        boolean isQrLoginEnabledBool = isQrLoginEnabled.booleanValue();
        if (isRateAppEnabled == null) {
          throw Util.missingProperty("isRateAppEnabled", "vendors_rate_app", reader);
        }
        boolean isRateAppEnabledBool = isRateAppEnabled.booleanValue();
        if (isShareEnabled == null) {
          throw Util.missingProperty("isShareEnabled", "vendors_social_share", reader);
        }
        boolean isShareEnabledBool = isShareEnabled.booleanValue();
        if (multicastPlayer == null) {
          throw Util.missingProperty("multicastPlayer", "vendors_androidtv_player", reader);
        }
        if (outageImage == null) {
          throw Util.missingProperty("outageImage", "vendors_outage_image", reader);
        }
        if (playbackInactivityTimeoutMin == null) {
          throw Util.missingProperty("playbackInactivityTimeoutMin", "vendors_playback_inactivity_timeout", reader);
        }
        long playbackInactivityTimeoutMinLong = playbackInactivityTimeoutMin.longValue();
        if (rcuNumberKeyTimeoutMs == null) {
          throw Util.missingProperty("rcuNumberKeyTimeoutMs", "vendors_rcu_number_invocation_delay", reader);
        }
        long rcuNumberKeyTimeoutMsLong = rcuNumberKeyTimeoutMs.longValue();
        if (supportedDvbNetworks == null) {
          throw Util.missingProperty("supportedDvbNetworks", "vendors_dvb_networks", reader);
        }
        // The arguments follow options order, which is also the constructor's parameter order.
        vendor = new Vendor(deepLinkScheme, isCastEnabledBool, isChannelNumberEnabledBool, isEventEnabledForRadiosBool, isMacAddressLoginEnabledBool, isMulticastPlayerAutoSelectEnabledBool, isMyListReminderEnabledBool, isQrLoginEnabledBool, isRateAppEnabledBool, isShareEnabledBool, loginBackgroundImagePhoneLandscape, loginBackgroundImagePhonePortrait, loginBackgroundImageTabletLandscape, loginBackgroundImageTabletPortrait, loginBackgroundImageTv, multicastPlayer, outageImage, playbackInactivityTimeoutMinLong, phone, portalUrl, rcuNumberKeyTimeoutMsLong, supportedDvbNetworks, watermarkImage);
      } else {
        Constructor<Vendor> constructor = this.constructorRef;
        if (constructor == null) {
          // Selects the constructor that takes the 23 parameters followed by an int mask and the
          // marker type; the marker parameter distinguishes it from the public constructor.
          constructor = Vendor.class.getDeclaredConstructor(String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, MulticastPlayer.class, String.class, Long.TYPE, String.class, String.class, Long.TYPE, List.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = constructor;
          Intrinsics.checkNotNullExpressionValue(constructor, "Vendor::class.java.getDe\u2026his.constructorRef = it }");
        }
        // These checks are needed before newInstance, because passing null for a primitive boolean
        // or long parameter makes reflection throw instead of producing a missing-property error.
        if (isCastEnabled == null) {
          throw Util.missingProperty("isCastEnabled", "vendors_chromecast", reader);
        }
        if (isChannelNumberEnabled == null) {
          throw Util.missingProperty("isChannelNumberEnabled", "vendors_android_tv_channel_list_number", reader);
        }
        if (isEventEnabledForRadios == null) {
          throw Util.missingProperty("isEventEnabledForRadios", "vendors_show_radio_epg_on_overview", reader);
        }
        if (isMacAddressLoginEnabled == null) {
          throw Util.missingProperty("isMacAddressLoginEnabled", "vendors_mac_login", reader);
        }
        if (isMyListReminderEnabled == null) {
          throw Util.missingProperty("isMyListReminderEnabled", "vendors_push_reminders", reader);
        }
        if (isQrLoginEnabled == null) {
          throw Util.missingProperty("isQrLoginEnabled", "vendors_qr_code", reader);
        }
        if (isRateAppEnabled == null) {
          throw Util.missingProperty("isRateAppEnabled", "vendors_rate_app", reader);
        }
        if (isShareEnabled == null) {
          throw Util.missingProperty("isShareEnabled", "vendors_social_share", reader);
        }
        if (multicastPlayer == null) {
          throw Util.missingProperty("multicastPlayer", "vendors_androidtv_player", reader);
        }
        if (outageImage == null) {
          throw Util.missingProperty("outageImage", "vendors_outage_image", reader);
        }
        if (playbackInactivityTimeoutMin == null) {
          throw Util.missingProperty("playbackInactivityTimeoutMin", "vendors_playback_inactivity_timeout", reader);
        }
        if (rcuNumberKeyTimeoutMs == null) {
          throw Util.missingProperty("rcuNumberKeyTimeoutMs", "vendors_rcu_number_invocation_delay", reader);
        }
        if (supportedDvbNetworks == null) {
          throw Util.missingProperty("supportedDvbNetworks", "vendors_dvb_networks", reader);
        }
        // Reflection unboxes the values, the constructor replaces the arguments whose mask bits
        // are still set with its defaults, and the trailing null fills the marker parameter.
        // Exceptions thrown by the constructor arrive wrapped in InvocationTargetException.
        vendor = constructor.newInstance(deepLinkScheme, isCastEnabled, isChannelNumberEnabled, isEventEnabledForRadios, isMacAddressLoginEnabled, isMulticastPlayerAutoSelectEnabled, isMyListReminderEnabled, isQrLoginEnabled, isRateAppEnabled, isShareEnabled, loginBackgroundImagePhoneLandscape, loginBackgroundImagePhonePortrait, loginBackgroundImageTabletLandscape, loginBackgroundImageTabletPortrait, loginBackgroundImageTv, multicastPlayer, outageImage, playbackInactivityTimeoutMin, phone, portalUrl, rcuNumberKeyTimeoutMs, supportedDvbNetworks, watermarkImage, mask, null);
        Intrinsics.checkNotNullExpressionValue(vendor, "localConstructor.newInst\u2026torMarker */ null\n      )");
      }
      return vendor;
    } catch (Throwable thrown) {
      // Catches everything, including the JsonDataException from Util and any reflection
      // exception, and rethrows the same object, so the method signature needs only IOException.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Vendor value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null Vendor throws here; this adapter never writes a JSON null for the whole object.
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    } else {
      // Writes all 23 keys in options order, each through the same delegate that fromJson uses for
      // that key.
      writer.beginObject();
      writer.name("vendors_deeplink_scheme");
      this.deepLinkSchemeAdapter.toJson(writer, value_.deepLinkScheme);
      writer.name("vendors_chromecast");
      this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.isCastEnabled));
      writer.name("vendors_android_tv_channel_list_number");
      this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.isChannelNumberEnabled));
      writer.name("vendors_show_radio_epg_on_overview");
      this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.isEventEnabledForRadios));
      writer.name("vendors_mac_login");
      this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.isMacAddressLoginEnabled));
      writer.name("vendors_androidtv_player_auto");
      this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.isMulticastPlayerAutoSelectEnabled));
      writer.name("vendors_push_reminders");
      this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.isMyListReminderEnabled));
      writer.name("vendors_qr_code");
      this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.isQrLoginEnabled));
      writer.name("vendors_rate_app");
      this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.isRateAppEnabled));
      writer.name("vendors_social_share");
      this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.isShareEnabled));
      writer.name("vendors_background_image_phone_landscape");
      this.deepLinkSchemeAdapter.toJson(writer, value_.loginBackgroundImagePhoneLandscape);
      writer.name("vendors_background_image_phone_portrait");
      this.deepLinkSchemeAdapter.toJson(writer, value_.loginBackgroundImagePhonePortrait);
      writer.name("vendors_background_image_tablet_landscape");
      this.deepLinkSchemeAdapter.toJson(writer, value_.loginBackgroundImageTabletLandscape);
      writer.name("vendors_background_image_tablet_portrait");
      this.deepLinkSchemeAdapter.toJson(writer, value_.loginBackgroundImageTabletPortrait);
      writer.name("vendors_background_image_tv");
      this.deepLinkSchemeAdapter.toJson(writer, value_.loginBackgroundImageTv);
      writer.name("vendors_androidtv_player");
      this.multicastPlayerAdapter.toJson(writer, value_.multicastPlayer);
      writer.name("vendors_outage_image");
      this.outageImageAdapter.toJson(writer, value_.outageImage);
      writer.name("vendors_playback_inactivity_timeout");
      this.longAdapter.toJson(writer, Long.valueOf(value_.playbackInactivityTimeoutMin));
      writer.name("vendors_phone");
      this.deepLinkSchemeAdapter.toJson(writer, value_.phone);
      writer.name("vendors_portal_url");
      this.deepLinkSchemeAdapter.toJson(writer, value_.portalUrl);
      writer.name("vendors_rcu_number_invocation_delay");
      this.longAdapter.toJson(writer, Long.valueOf(value_.rcuNumberKeyTimeoutMs));
      writer.name("vendors_dvb_networks");
      this.supportedDvbNetworksAdapter.toJson(writer, value_.supportedDvbNetworks);
      writer.name("vendors_player_watermark_image");
      this.deepLinkSchemeAdapter.toJson(writer, value_.watermarkImage);
      writer.endObject();
    }
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(Vendor)";
  }

  // Rethrows checked reflection exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to the type variable is erased at runtime, so the original throwable is thrown
    // without any check. The RuntimeException return type lets callers write throw
    // sneakyThrow(...) as a statement.
    throw (T) thrown;
  }
}
