/*
 * Requests a DASH stream URL for one VOD item. The request carries the installation's
 * identification and the edge-session's lists of preferred and nonpreferred edge ids, and runs in
 * the caller's context.
 */
package app.repository

import eu.obvano.data.network.model.MwRequestBody
import app.model.StreamType

class VodStreamFetch(
    private val repository: VodRepository,
    private val vodId: Long
) {

    suspend fun fetch() =
            repository.vodService.getStreamUrl(
                MwRequestBody(hashMapOf<String, Any>().apply {
                        put("devices_hash", repository.deviceInfo.installationId)
                        put("devices_identification", repository.deviceInfo.deviceInfo)
                        // The blacklisted ids are sent as nonpreferred edges and the filtered ids
                        // as preferred ones.
                        put("nonpreferredEdgesIds", repository.edgeSession.blacklistedIds)
                        put("preferredEdgesIds", repository.edgeSession.filteredIds)
                        put("type", StreamType.DASH)
                        put("vodsId", vodId)
                    })
                )

}
