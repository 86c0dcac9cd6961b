package eu.obvano.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * One video-on-demand title as the middleware sends it (`public/vod/getData`), keys prefixed
 * `vods_` plus `categories_name`, `follow` and `genres`. Read and written by [VodDtoJsonAdapter],
 * which calls the constructors positionally (the defaults one when an optional key is absent) and
 * reads the getters, so order, types and names must stay as they are. Only duration, id, locked
 * and name are required.
 */
@JsonClass(generateAdapter = true)
data class VodDto(
    @Json(name = "vods_actors") val actors: List<PersonDto>? = null,
    @Json(name = "vods_categories_id") val categoryId: Long? = null,
    @Json(name = "categories_name") val categoryName: String? = null,
    @Json(name = "vods_description") val description: String? = null,
    @Json(name = "vods_directors") val directors: List<PersonDto>? = null,
    @Json(name = "vods_duration") val duration: Int,
    @Json(name = "vods_episode") val episode: Int? = null,
    @Json(name = "follow") val follow: Int? = null,
    @Json(name = "genres") val genres: List<GenreDto>? = null,
    @Json(name = "vods_id") val id: Long,
    @Json(name = "vods_image") val image: String? = null,
    @Json(name = "vods_image_height") val imageHeight: Int? = null,
    @Json(name = "vods_image_width") val imageWidth: Int? = null,
    @Json(name = "vods_imdb_id") val imdbId: String? = null,
    @Json(name = "vods_imdb_rating") val imdbRating: Float? = null,
    @Json(name = "vods_locked") val locked: Int,
    @Json(name = "vods_name") val name: String,
    @Json(name = "vods_rating") val rating: Int? = null,
    @Json(name = "vods_released") val released: Date? = null,
    @Json(name = "vods_season") val season: Int? = null,
)
