package app.repository

import eu.obvano.data.network.model.MwRequestBody

/**
 * The customer id is sent under the "vendorsId" key.
 */
suspend fun CustomerRepository.getPairToTvCode() = hashMapOf<String, Any?>(
  "vendorsId" to customerId
).run {
  customerService.requestLoginQrCode(MwRequestBody(this))
}
