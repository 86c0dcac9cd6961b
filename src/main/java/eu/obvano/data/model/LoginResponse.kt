package eu.obvano.data.model

import com.squareup.moshi.Json
import eu.obvano.data.network.utils.ForceBoolean

/**
 * Answer of the middleware's login and device-registration calls (credentials, MAC address,
 * OAuth device sign-in): the session token and whether the login succeeded. When the server leaves
 * out `success`, a response that carries a token counts as a success. Read through
 * moshi-kotlin's reflective adapter.
 */
data class LoginResponse(
    @Json(name = "token") val token: String = "",
    @Json(name = "success") @ForceBoolean val success: Boolean = token.isNotEmpty(),
) {
    /** The session token ([token]), under the name one device sign-in flow reads. */
    val code: String
        get() = token
}
