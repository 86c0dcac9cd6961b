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

/** Starts Google's device sign-in: the code the user enters on another device. */
suspend fun GoogleApisRepository.getDeviceCode(): GoogleDeviceCode =
    kotlinx.coroutines.withContext(ioDispatcher) { DeviceCodeAction(this@getDeviceCode)() }
