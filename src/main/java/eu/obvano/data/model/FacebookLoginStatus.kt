package eu.obvano.data.model

import com.squareup.moshi.Json

/**
 * Answer of the device-login poll (`device/login_status`) once the user has approved: the access
 * token the middleware registration takes. Read through moshi-kotlin's reflective adapter.
 */
data class FacebookLoginStatus(
    @Json(name = "access_token") val accessToken: String,
)
