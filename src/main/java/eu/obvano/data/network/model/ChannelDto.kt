package eu.obvano.data.network.model

import com.squareup.moshi.Json

/**
 * One live TV or radio channel as the middleware sends it (`public/channel/getData`,
 * `getSubscribedAndLockedChannels`, `getStartupChannel`), keys prefixed `channels_`.
 * ChannelRepository maps it to the app's channel; [locked] and [subscribed] are 0/1 flags.
 * [type] is the raw channel kind (channel or radio), [categoryId] the ids of the channel
 * categories the channel is listed in, [catchupDuration] and [epgOffset] are minutes.
 * Read through moshi-kotlin's reflective adapter.
 */
data class ChannelDto(
    @Json(name = "channels_categories_id") val categoryId: List<Long> = emptyList(),
    @Json(name = "channels_catchup_duration") val catchupDuration: Int = 0,
    @Json(name = "channels_description") val description: String? = null,
    @Json(name = "channels_epg_offset") val epgOffset: Int = 0,
    @Json(name = "channels_external_id") val externalId: String? = null,
    @Json(name = "channels_id") val id: Long,
    @Json(name = "channels_locked") val locked: Int = 0,
    @Json(name = "channels_subscribed") val subscribed: Int = 1,
    @Json(name = "channels_logo") val logoUrl: String? = null,
    @Json(name = "channels_name") val name: String,
    @Json(name = "channels_number") val number: Int,
    @Json(name = "channels_parental_rating") val parentalRating: Int? = null,
    @Json(name = "channels_position") val position: Int = 0,
    @Json(name = "channels_preview_url") val previewUrl: String? = null,
    @Json(name = "channels_stream_url") val streamUrl: String? = null,
    @Json(name = "channels_type") val type: String? = null,
)
