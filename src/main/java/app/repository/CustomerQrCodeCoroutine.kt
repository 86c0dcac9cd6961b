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

/** The QR login data (its token) for a confirmed code; fails while the code is still pending. */
suspend fun CustomerRepository.customerQrCodeCoroutine(code: Long) = qrCodeCoroutine(code)
