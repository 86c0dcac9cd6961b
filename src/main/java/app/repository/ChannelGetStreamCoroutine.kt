package app.repository

import app.model.StreamType
import eu.obvano.data.network.model.MwRequestBody
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Fetches the stream for a specific channel, optionally at the given time.
 *
 * The timestamp, when given, is sent in seconds.
 */
suspend fun ChannelRepository.getStream(
  checkBroadcast: Boolean, channelId: Long, timestamp: Date?
) = hashMapOf<String, Any?>(
  "bb8Ready" to true,
  "bcast" to (checkBroadcast && bcastOnly && broadcastSession.canUseBroadcast),
  "channelsId" to channelId,
  "devices_hash" to deviceInfo.installationId,
  "devices_identification" to deviceInfo.deviceInfo,
  "mcast" to (checkBroadcast && connectivityHelper.isMulticastEnabled),
  "nonpreferredEdgesIds" to edgeSession.blacklistedIds,
  "preferredEdgesIds" to edgeSession.filteredIds
).apply {
  // Only added when given, so a null timestamp leaves the key out entirely; 1,700,000,123,456 ms
  // becomes 1,700,000,123 s.
  timestamp?.let { put("timestamp", TimeUnit.MILLISECONDS.toSeconds(it.time)) }
  // Put after the optional timestamp; the request type is always DASH whatever broadcast flags are
  // set.
  put("type", StreamType.DASH)
}.run { channelService.getStreamUrl(MwRequestBody(this)) }
