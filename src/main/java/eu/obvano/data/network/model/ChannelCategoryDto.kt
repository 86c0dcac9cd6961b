package eu.obvano.data.network.model

import com.squareup.moshi.Json

/**
 * One channel category as `public/channelCategory/getChannelCategories` sends it; mapped to the
 * app's channel category (id and name) for the category menu. Read through moshi-kotlin's
 * reflective adapter.
 */
data class ChannelCategoryDto(
    @Json(name = "channels_categories_id") val id: Long,
    @Json(name = "channels_categories_name") val name: String,
)
