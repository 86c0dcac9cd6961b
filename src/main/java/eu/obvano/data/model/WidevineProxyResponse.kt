package eu.obvano.data.model

import com.squareup.moshi.Json

/**
 * Answer of the DRM licence proxy: the licence, base64-encoded. Read through moshi-kotlin's
 * reflective adapter.
 */
data class WidevineProxyResponse(
    @Json(name = "license") val license: String,
)
