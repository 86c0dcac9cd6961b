package eu.obvano.data.model

import com.squareup.moshi.Json

/**
 * Token answer of the OAuth 2.0 device flow (`token`) once the user has approved; the id token is
 * what the middleware registration takes. Read through moshi-kotlin's reflective adapter.
 */
data class GoogleToken(
    @Json(name = "id_token") val idToken: String,
)
