/*
 * Requests the vendor service's locked-channel text and image for one channel id.
 */
package app.repository

import eu.obvano.data.network.model.MwRequestBody

suspend fun VendorRepository.lockedChannelPlaceholder(id: Long) = hashMapOf<String, Any?>(
  "channelsId" to id
).run {
  vendorService.getLockedChannelTextImage(MwRequestBody(this))
}
