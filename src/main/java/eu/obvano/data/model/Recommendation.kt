package eu.obvano.data.model

import app.model.LinkType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.obvano.data.network.utils.ForceBoolean
import eu.obvano.data.network.utils.ForceOptionalBoolean
import java.util.Date

/**
 * Only id and type have no default, so Moshi's generated adapter fails on a payload that lacks
 * either of them. Every other field may be absent and falls back to its default. For isLocked that
 * default is false, whereas the two video flags stay null when absent, so "not sent" can be told
 * apart from false.
 */
@JsonClass(generateAdapter = true)
data class Recommendation(
    val action: String? = null,
    @Json(name = "action_type") val actionType: LinkType? = null,
    @Json(name = "admob_id") val adMobAdUnitId: String? = null,
    @Json(name = "channels_id") val channelId: Long? = null,
    @Json(name = "channels_logo") val channelLogo: String? = null,
    @Json(name = "channels_name") val channelName: String? = null,
    val description: String? = null,
    val duration: Long? = null,
    val expiration: Date? = null,
    @Json(name = "external_id") val externalId: String? = null,
    val end: Date? = null,
    val episode: String? = null,
    val follow: Int? = null,
    val id: Long,
    val image: String? = null,
    @Json(name = "image_height") val imageHeight: Int? = null,
    @Json(name = "image_widescreen") val imageWidescreen: String? = null,
    @Json(name = "image_widescreen_height") val imageWidescreenHeight: Int? = null,
    @Json(name = "image_widescreen_width") val imageWidescreenWidth: Int? = null,
    @Json(name = "image_width") val imageWidth: Int? = null,
    @ForceBoolean @Json(name = "locked") val isLocked: Boolean = false,
    @Json(name = "video_loop") @ForceOptionalBoolean val isVideoLoopEnabled: Boolean? = null,
    @Json(name = "video_sound_on") @ForceOptionalBoolean val isVideoSoundOn: Boolean? = null,
    @Json(name = "preferred_offset") val preferredOffset: Int? = null,
    val rating: Int? = null,
    val start: Date? = null,
    val subtitle: String? = null,
    val title: String? = null,
    val type: RecommendationType,
    val video: String? = null,
    @Json(name = "video_label") val videoLabel: String? = null,
)
