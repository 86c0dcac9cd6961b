/*
 * Requests the portal from the login service, sending this repository's motvPortalsId as the only
 * field in the body.
 */
package app.repository

import eu.obvano.data.network.model.MwRequestBody
import kotlinx.coroutines.withContext

internal suspend fun SmsRepository.getPortal() =
  withContext(ioDispatcher) {
    smsService.getPortal(MwRequestBody(hashMapOf<String, Any?>().apply {
      put("motvPortalsId", motvPortalsId)
    }))
  }
