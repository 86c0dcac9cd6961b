package app.repository

import eu.obvano.data.network.model.MwRequestBody

/**
 * The customer id is sent under the "vendorsId" key.
 */
private suspend fun CustomerRepository.requestLoginQrCodeCoroutine() = hashMapOf<String, Any?>(
  "vendorsId" to customerId
).run {
  customerService.requestLoginQrCode(MwRequestBody(this))
}
