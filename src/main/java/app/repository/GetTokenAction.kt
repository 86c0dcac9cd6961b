/*
 * Exchanges a device code for a Google token, sending the repository's API key and secret along
 * with the device-code grant type.
 */
package app.repository

import eu.obvano.data.model.GoogleToken

class GetTokenAction(private val repository: GoogleApisRepository, private val deviceCode: String) {
    suspend operator fun invoke(): GoogleToken {
        val resp = repository.googleApisService.getGoogleToken(repository.apiKey.orEmpty(), repository.apiSecret.orEmpty(), deviceCode, "http://oauth.net/grant_type/device/1.0")
        return resp
    }
}
