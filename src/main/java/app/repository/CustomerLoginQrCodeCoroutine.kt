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

/** A new QR login code for this vendor (the name the QR login flow calls it by). */
suspend fun CustomerRepository.customerLoginQrCodeCoroutine() = getPairToTvCode()
