package eu.obvano.data.model

import com.squareup.moshi.Json
import model.PlaceholderType

/**
 * What to show instead of a channel or VOD title the customer may not watch
 * (`public/vendor/getLockedChannelTextImage`, `getLockedVodTextImage`): an image or a text,
 * as [type] says. When the server leaves out `type`, an image wins if there is one. Read
 * through moshi-kotlin's reflective adapter.
 */
data class LockedAssetPlaceholder(
    @Json(name = "image") val imageUrl: String? = null,
    @Json(name = "text") val text: String? = null,
    @Json(name = "type") val type: PlaceholderType =
        if (imageUrl.isNullOrBlank()) PlaceholderType.Text else PlaceholderType.Image,
)
