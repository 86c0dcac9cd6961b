/*
 * Holds one recommended item as Moshi reads it from JSON, with the snake_case keys named in @Json
 * mapped onto these properties. Only id and type have no default, so any other key may be absent;
 * locked then falls back to false and every other property to null. ForceBoolean and
 * ForceOptionalBoolean qualify the locked, video_loop and video_sound_on values, so the adapters
 * bound to those qualifiers decode them. @JvmField exposes each property to Java as a public field
 * instead of a getter.
 */
package eu.obvano.data.model

import app.model.LinkType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.obvano.data.network.utils.ForceBoolean
import eu.obvano.data.network.utils.ForceOptionalBoolean
import java.util.Date

/**
 * With generateAdapter = true, Moshi's code generator produces the adapter for this class. Date,
 * LinkType and RecommendationType values go through whatever adapters the Moshi instance supplies
 * for those types, and a missing id or type fails the parse.
 */
@JsonClass(generateAdapter = true)
data class Recommendation(
    @JvmField
    val action: String? = null,
    @JvmField
    @Json(name = "action_type") val actionType: LinkType? = null,
    @JvmField
    @Json(name = "admob_id") val adMobAdUnitId: String? = null,
    @JvmField
    @Json(name = "channels_id") val channelId: Long? = null,
    @JvmField
    @Json(name = "channels_logo") val channelLogo: String? = null,
    @JvmField
    @Json(name = "channels_name") val channelName: String? = null,
    @JvmField
    val description: String? = null,
    @JvmField
    val duration: Long? = null,
    @JvmField
    val expiration: Date? = null,
    @JvmField
    @Json(name = "external_id") val externalId: String? = null,
    @JvmField
    val end: Date? = null,
    @JvmField
    val episode: String? = null,
    @JvmField
    val follow: Int? = null,
    @JvmField
    val id: Long,
    @JvmField
    val image: String? = null,
    @JvmField
    @Json(name = "image_height") val imageHeight: Int? = null,
    @JvmField
    @Json(name = "image_widescreen") val imageWidescreen: String? = null,
    @JvmField
    @Json(name = "image_widescreen_height") val imageWidescreenHeight: Int? = null,
    @JvmField
    @Json(name = "image_widescreen_width") val imageWidescreenWidth: Int? = null,
    @JvmField
    @Json(name = "image_width") val imageWidth: Int? = null,
    @JvmField
    @ForceBoolean @Json(name = "locked") val isLocked: Boolean = false,
    @JvmField
    @Json(name = "video_loop") @ForceOptionalBoolean val isVideoLoopEnabled: Boolean? = null,
    @JvmField
    @Json(name = "video_sound_on") @ForceOptionalBoolean val isVideoSoundOn: Boolean? = null,
    @JvmField
    @Json(name = "preferred_offset") val preferredOffset: Int? = null,
    @JvmField
    val rating: Int? = null,
    @JvmField
    val start: Date? = null,
    @JvmField
    val subtitle: String? = null,
    @JvmField
    val title: String? = null,
    @JvmField
    val type: RecommendationType,
    @JvmField
    val video: String? = null,
    @JvmField
    @Json(name = "video_label") val videoLabel: String? = null,
)
