package eu.obvano.data.model

import com.squareup.moshi.Json

/**
 * Answer of the OAuth 2.0 device-flow start (`device/code`): the code the app polls with, the code
 * and address shown to the user, and the polling interval in seconds. Read through moshi-kotlin's
 * reflective adapter.
 */
data class GoogleDeviceCode(
    @Json(name = "device_code") val deviceCode: String,
    @Json(name = "user_code") val userCode: String,
    @Json(name = "verification_url") val verificationUrl: String,
    @Json(name = "interval") val interval: Long = 5,
)
