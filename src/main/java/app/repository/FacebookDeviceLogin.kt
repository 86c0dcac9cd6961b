package app.repository

import eu.obvano.data.model.FacebookDeviceCode
import eu.obvano.data.model.FacebookLoginStatus
import kotlinx.coroutines.withContext

/** Starts Facebook's device login with the app's client token ([FacebookRepository.apiKey]). */
suspend fun FacebookRepository.fetchDeviceCode(): FacebookDeviceCode =
    withContext(ioDispatcher) { facebookService.requestFacebookDeviceCode(apiKey, "public_profile") }

/** Polls the device login of [code]; the status carries the access token once the user confirmed. */
suspend fun FacebookRepository.pollFacebookStatus(code: String): FacebookLoginStatus =
    withContext(ioDispatcher) { facebookService.getFacebookLoginStatus(apiKey, code) }
