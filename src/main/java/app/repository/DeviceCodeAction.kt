package app.repository

import eu.obvano.data.model.GoogleDeviceCode

/**
 * A missing key is sent as an empty string; scope asks for email and profile.
 */
class DeviceCodeAction(private val repository: GoogleApisRepository) {
    suspend operator fun invoke(): GoogleDeviceCode {
        val resp = repository.googleApisService.requestGoogleDeviceCode(repository.apiKey.orEmpty(), "email profile")
        return resp
    }
}
