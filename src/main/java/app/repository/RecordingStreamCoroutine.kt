/*
 * Requests a DASH stream for one recorded EPG event. It sends the installation hash and
 * identification, the edge session's blacklisted ids as non-preferred edges and its filtered ids
 * as preferred edges.
 */
package app.repository

import app.model.StreamType
import eu.obvano.data.model.Stream
import eu.obvano.data.network.model.MwRequestBody

class RecordingStreamCoroutine(
  private val repository: RecordingRepository,
  private val epgEventsId: Long
) {

  suspend operator fun invoke(): Stream {
    val requestBody = MwRequestBody(hashMapOf(
      "devices_hash" to repository.deviceInfo.installationId,
      "devices_identification" to repository.deviceInfo.deviceInfo,
      "epg_events_id" to epgEventsId,
      "nonpreferredEdgesIds" to repository.edgeSession.blacklistedIds,
      "preferredEdgesIds" to repository.edgeSession.filteredIds,
      "type" to StreamType.DASH
    ))
    return repository.recordingService.getStreamUrl(requestBody)
  }

}
