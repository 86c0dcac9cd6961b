/*
 * Asks the messaging service to unsubscribe a push token. The extension function runs this on the
 * repository's I/O dispatcher, while calling the class directly runs it in the caller's context.
 */
package app.repository

import eu.obvano.data.network.model.MwRequestBody
import kotlinx.coroutines.withContext

class UnregisterFirebaseCoroutine(
  private val token: String,
  private val messagingRepository: MessagingRepository
) {

  suspend operator fun invoke() {
    messagingRepository.messagingService.unsubscribeToken(
      MwRequestBody(
        hashMapOf("token" to token)
      )
    )
  }
}

/** Stops push messages to this device's Firebase token (on log-out). */
suspend fun MessagingRepository.unregisterFirebase(token: String) =
  withContext(ioDispatcher) { UnregisterFirebaseCoroutine(token, this@unregisterFirebase)() }
