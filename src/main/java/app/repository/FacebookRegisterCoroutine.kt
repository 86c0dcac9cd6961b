/*
 * Registers the given token with the SMS service along with the repository's motvPortalsId, and
 * returns the service's response unchanged.
 */
package app.repository

import eu.obvano.data.network.model.MwRequestBody

class FacebookRegisterCoroutine(
  private val smsRepository: SmsRepository,
  private val token: String
) {

  suspend operator fun invoke() = smsRepository.smsService.registerFacebookDevice(
    MwRequestBody(
      hashMapOf<String, Any>(
        "motvPortalsId" to smsRepository.motvPortalsId,
        "token" to token
      )
    )
  )
}
