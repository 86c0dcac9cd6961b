/*
 * Holds vendor-wide settings read from JSON by Moshi. Each property takes its value from a
 * snake_case key named in @Json. The boolean feature flags also carry the @ForceBoolean qualifier.
 * @JvmField makes each property a plain public field for Java callers instead of a getter.
 */
package eu.obvano.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.obvano.data.network.utils.ForceBoolean
import app.model.MulticastPlayer

/**
 * Moshi's generated adapter makes some keys required. A missing or null key for a non-nullable
 * property without a default, such as outageImage, supportedDvbNetworks or multicastPlayer, makes
 * parsing throw JsonDataException. Properties with defaults take the default when their key is
 * absent: isMulticastPlayerAutoSelectEnabled becomes false, and the image URLs, phone and
 * portalUrl become null. Nullable properties without a default, such as deepLinkScheme, accept
 * null.
 */
@JsonClass(generateAdapter = true)
data class Vendor(
    @Json(name = "vendors_deeplink_scheme")
    @JvmField
    val deepLinkScheme: String?,

    @Json(name = "vendors_chromecast")
    @JvmField
    @ForceBoolean val isCastEnabled: Boolean,

    @Json(name = "vendors_android_tv_channel_list_number")
    @JvmField
    @ForceBoolean val isChannelNumberEnabled: Boolean,

    @Json(name = "vendors_show_radio_epg_on_overview")
    @JvmField
    @ForceBoolean val isEventEnabledForRadios: Boolean,

    @Json(name = "vendors_mac_login")
    @JvmField
    @ForceBoolean val isMacAddressLoginEnabled: Boolean,

    @Json(name = "vendors_androidtv_player_auto")
    @JvmField
    @ForceBoolean val isMulticastPlayerAutoSelectEnabled: Boolean = false,

    @Json(name = "vendors_push_reminders")
    @JvmField
    @ForceBoolean val isMyListReminderEnabled: Boolean,

    @Json(name = "vendors_qr_code")
    @JvmField
    @ForceBoolean val isQrLoginEnabled: Boolean,

    @Json(name = "vendors_rate_app")
    @JvmField
    @ForceBoolean val isRateAppEnabled: Boolean,

    @Json(name = "vendors_social_share")
    @JvmField
    @ForceBoolean val isShareEnabled: Boolean,

    @Json(name = "vendors_background_image_phone_landscape")
    @JvmField
    val loginBackgroundImagePhoneLandscape: String? = null,

    @Json(name = "vendors_background_image_phone_portrait")
    @JvmField
    val loginBackgroundImagePhonePortrait: String? = null,

    @Json(name = "vendors_background_image_tablet_landscape")
    @JvmField
    val loginBackgroundImageTabletLandscape: String? = null,

    @Json(name = "vendors_background_image_tablet_portrait")
    @JvmField
    val loginBackgroundImageTabletPortrait: String? = null,

    @Json(name = "vendors_background_image_tv")
    @JvmField
    val loginBackgroundImageTv: String? = null,

    @Json(name = "vendors_androidtv_player")
    @JvmField
    val multicastPlayer: MulticastPlayer,

    @Json(name = "vendors_outage_image")
    @JvmField
    val outageImage: String,

    @Json(name = "vendors_playback_inactivity_timeout")
    @JvmField
    val playbackInactivityTimeoutMin: Long,

    @Json(name = "vendors_phone")
    @JvmField
    val phone: String? = null,

    @Json(name = "vendors_portal_url")
    @JvmField
    val portalUrl: String? = null,

    @Json(name = "vendors_rcu_number_invocation_delay")
    @JvmField
    val rcuNumberKeyTimeoutMs: Long,

    @Json(name = "vendors_dvb_networks")
    @JvmField
    val supportedDvbNetworks: List<String>,

    @Json(name = "vendors_player_watermark_image")
    @JvmField
    val watermarkImage: String? = null
)
