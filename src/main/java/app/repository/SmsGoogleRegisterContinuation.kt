/*
 * Registers a Google device token with the login service. The body carries the repository's
 * clientId and motvPortalsId together with that token.
 */
package app.repository

import eu.obvano.data.network.model.MwRequestBody
import kotlinx.coroutines.withContext

internal suspend fun SmsRepository.googleRegister(googleToken: String) =
  withContext(ioDispatcher) {
    smsService.registerGoogleDevice(MwRequestBody(hashMapOf<String, Any?>().apply {
      put("clientId", clientId)
      put("motvPortalsId", motvPortalsId)
      put("token", googleToken)
    }))
  }
