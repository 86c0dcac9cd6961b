package eu.obvano.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.obvano.data.network.utils.ForceBoolean
import app.model.MulticastPlayer

@JsonClass(generateAdapter = true)
data class Vendor(
    @Json(name = "vendors_deeplink_scheme")
    val deepLinkScheme: String?,

    @Json(name = "vendors_chromecast")
    @ForceBoolean val isCastEnabled: Boolean,

    @Json(name = "vendors_android_tv_channel_list_number")
    @ForceBoolean val isChannelNumberEnabled: Boolean,

    @Json(name = "vendors_show_radio_epg_on_overview")
    @ForceBoolean val isEventEnabledForRadios: Boolean,

    @Json(name = "vendors_mac_login")
    @ForceBoolean val isMacAddressLoginEnabled: Boolean,

    @Json(name = "vendors_androidtv_player_auto")
    @ForceBoolean val isMulticastPlayerAutoSelectEnabled: Boolean = false,

    @Json(name = "vendors_push_reminders")
    @ForceBoolean val isMyListReminderEnabled: Boolean,

    @Json(name = "vendors_qr_code")
    @ForceBoolean val isQrLoginEnabled: Boolean,

    @Json(name = "vendors_rate_app")
    @ForceBoolean val isRateAppEnabled: Boolean,

    @Json(name = "vendors_social_share")
    @ForceBoolean val isShareEnabled: Boolean,

    @Json(name = "vendors_background_image_phone_landscape")
    val loginBackgroundImagePhoneLandscape: String? = null,

    @Json(name = "vendors_background_image_phone_portrait")
    val loginBackgroundImagePhonePortrait: String? = null,

    @Json(name = "vendors_background_image_tablet_landscape")
    val loginBackgroundImageTabletLandscape: String? = null,

    @Json(name = "vendors_background_image_tablet_portrait")
    val loginBackgroundImageTabletPortrait: String? = null,

    @Json(name = "vendors_background_image_tv")
    val loginBackgroundImageTv: String? = null,

    @Json(name = "vendors_androidtv_player")
    val multicastPlayer: MulticastPlayer,

    @Json(name = "vendors_outage_image")
    val outageImage: String,

    @Json(name = "vendors_playback_inactivity_timeout")
    val playbackInactivityTimeoutMin: Long,

    @Json(name = "vendors_phone")
    val phone: String? = null,

    @Json(name = "vendors_portal_url")
    val portalUrl: String? = null,

    @Json(name = "vendors_rcu_number_invocation_delay")
    val rcuNumberKeyTimeoutMs: Long,

    @Json(name = "vendors_dvb_networks")
    val supportedDvbNetworks: List<String>,

    @Json(name = "vendors_player_watermark_image")
    val watermarkImage: String? = null
)
