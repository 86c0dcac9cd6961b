package app.repository

import eu.obvano.data.network.model.MwRequestBody

/**
 * Sends the code as given; no range check is done here.
 */
private suspend fun CustomerRepository.qrCodeCoroutine(code: Long) = hashMapOf<String, Any?>(
  "code" to code
).run {
  customerService.getQrCodeData(MwRequestBody(this))
}
