/*
 * Request body that Moshi serializes for a Widevine license proxy, pairing device and edge
 * identifiers with the raw license.
 */
package eu.obvano.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidevineProxyBody(
    @Json(name = "devices_hash") val deviceHash: String,
    @Json(name = "devices_identification") val deviceIdentification: String,
    @Json(name = "edges_id") val edgeId: Long,
    @Json(name = "preview") val isPreview: Boolean,
    val offset: Long,
    val rawLicense: String,
    @Json(name = "remoteChannelsUnicastId") val remoteChannelUnicastId: Long? = null,
    val version: String
)
