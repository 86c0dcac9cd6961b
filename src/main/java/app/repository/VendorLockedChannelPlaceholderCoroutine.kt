package app.repository

import eu.obvano.data.network.model.MwRequestBody

/**
 * Requests the locked-channel text image for the given channel id.
 */
private suspend fun VendorRepository.lockedChannelPlaceholderCoroutine(id: Long) = hashMapOf<String, Any?>(
  "channelsId" to id
).run {
  vendorService.getLockedChannelTextImage(body = MwRequestBody(this))
}
