package eu.obvano.data.model

import com.squareup.moshi.Json

/**
 * Answer of the device-login start (`device/login`): the code the app polls with, the code and
 * address shown to the user, and the polling interval in seconds. Read through moshi-kotlin's
 * reflective adapter.
 */
data class FacebookDeviceCode(
    @Json(name = "code") val code: String,
    @Json(name = "user_code") val userCode: String,
    @Json(name = "verification_uri") val verificationUri: String,
    @Json(name = "interval") val interval: Long = 5,
)
