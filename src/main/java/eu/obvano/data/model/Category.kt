package eu.obvano.data.model

import com.squareup.moshi.Json

/**
 * The header of a recommendation category (part of [CategoryWithRecommendations]): id, title,
 * description, image with its size, and the recommendation it features, if any. Read through
 * moshi-kotlin's reflective adapter.
 */
data class Category(
    @Json(name = "id") val id: Long,
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "image") val image: String? = null,
    @Json(name = "image_height") val imageHeight: Int? = null,
    @Json(name = "image_width") val imageWidth: Int? = null,
    @Json(name = "recommendation") val recommendation: Recommendation? = null,
)
