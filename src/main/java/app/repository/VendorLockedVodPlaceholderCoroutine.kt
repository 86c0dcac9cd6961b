/*
 * Requests the vendor service's locked-VOD text and image for one id.
 */
package app.repository

import eu.obvano.data.network.model.MwRequestBody

suspend fun VendorRepository.vendorLockedVod(id: Long) = hashMapOf<String, Any?>(
  "vodsId" to id
).run {
  vendorService.getLockedVodTextImage(MwRequestBody(this))
}
