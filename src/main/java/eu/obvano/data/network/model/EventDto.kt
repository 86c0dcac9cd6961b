package eu.obvano.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * One EPG event as the middleware sends it (`public/epg/getUpdatedEvents`), keys prefixed
 * `epg_events_`. Read and written by [EventDtoJsonAdapter], which calls the constructors
 * positionally and reads the public fields, so the parameter order, the types and the
 * [JvmField]s must stay as they are. Only channelId, end, id, start and title are required;
 * every other value defaults to null.
 */
@JsonClass(generateAdapter = true)
data class EventDto(
    @JvmField @Json(name = "epg_events_actors") val actors: String? = null,
    @JvmField @Json(name = "epg_events_categories_id") val categoryId: Long? = null,
    @JvmField @Json(name = "epg_events_serie_name") val serieName: String? = null,
    @JvmField @Json(name = "channels_id") val channelId: Long,
    @JvmField @Json(name = "epg_events_desc") val desc: String? = null,
    @JvmField @Json(name = "epg_events_director") val director: String? = null,
    @JvmField @Json(name = "epg_events_end") val end: Date,
    @JvmField @Json(name = "epg_events_episode_num") val episodeNum: String? = null,
    @JvmField @Json(name = "follow") val follow: Int? = null,
    @JvmField @Json(name = "epg_events_categories") val categories: String? = null,
    @JvmField @Json(name = "epg_events_icon") val icon: String? = null,
    @JvmField @Json(name = "epg_events_icon_height") val iconHeight: Int? = null,
    @JvmField @Json(name = "epg_events_icon_width") val iconWidth: Int? = null,
    @JvmField @Json(name = "epg_events_imdb_id") val imdbId: String? = null,
    @JvmField @Json(name = "epg_events_imdb_rating") val imdbRating: Float? = null,
    @JvmField @Json(name = "epg_events_id") val id: Long,
    @JvmField @Json(name = "epg_events_origin") val origin: String? = null,
    @JvmField @Json(name = "epg_events_rating") val rating: Int? = null,
    @JvmField @Json(name = "epg_events_released") val released: String? = null,
    @JvmField @Json(name = "epg_events_start") val start: Date,
    @JvmField @Json(name = "epg_events_subtitle") val subtitle: String? = null,
    @JvmField @Json(name = "epg_events_title") val title: String,
)
