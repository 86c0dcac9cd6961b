package eu.obvano.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * A recorded EPG event as the middleware sends it (`public/recording/getData`, `addRecording`):
 * the event's `epg_events_*` keys plus `recordings_id`, `expiration`, `devices_type_allowed` and
 * `playable`. Read and written by [RecordingDtoJsonAdapter], which calls the constructor with all
 * 26 values in this order and reads the getters, so order, types and names must stay as they are.
 * [eventId] is the event's id and [id] the recording's own id.
 */
@JsonClass(generateAdapter = true)
data class RecordingDto(
    @Json(name = "epg_events_actors") val actors: String?,
    @Json(name = "epg_events_categories_id") val categoryId: Long?,
    @Json(name = "epg_events_serie_name") val episodeTitle: String?,
    @Json(name = "channels_id") val channelId: Long,
    @Json(name = "epg_events_desc") val desc: String?,
    @Json(name = "epg_events_director") val director: String?,
    @Json(name = "epg_events_end") val end: Date,
    @Json(name = "epg_events_episode_num") val episodeNumber: String?,
    @Json(name = "epg_events_id") val eventId: Long,
    @Json(name = "expiration") val expiration: Date?,
    @Json(name = "follow") val follow: Int?,
    @Json(name = "epg_events_categories") val genre: String?,
    @Json(name = "recordings_id") val id: Long,
    @Json(name = "epg_events_icon") val icon: String?,
    @Json(name = "epg_events_icon_height") val iconHeight: Int?,
    @Json(name = "epg_events_icon_width") val iconWidth: Int?,
    @Json(name = "epg_events_imdb_id") val imdbId: String?,
    @Json(name = "epg_events_imdb_rating") val imdbRating: Float?,
    @Json(name = "devices_type_allowed") val isDeviceTypeAllowed: Boolean,
    @Json(name = "playable") val isPlayable: Boolean,
    @Json(name = "epg_events_origin") val origin: String?,
    @Json(name = "epg_events_rating") val rating: Int?,
    @Json(name = "epg_events_released") val released: String?,
    @Json(name = "epg_events_start") val start: Date,
    @Json(name = "epg_events_subtitle") val subtitle: String?,
    @Json(name = "epg_events_title") val title: String,
)
