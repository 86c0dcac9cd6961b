/*
 * Reports playback heartbeats for the current stream to a logging service and keeps the cycle
 * running. sendBeat builds a property map from device info, the stream and the player position,
 * adds any optional ids, and launches beat on the scheduler's scope. beat runs inside
 * queue.cancelPreviousThenRun, picks the unicast or the multicast-broadcast call by stream type on
 * the IO dispatcher, then sets beatPending and schedules the next beat in 60 s. Failures either
 * post beatRunnable again after 30 s or go to errorHandler.
 */
package app.player

import timber.log.Timber
import app.model.SourceType
import eu.obvano.data.model.Stream
import eu.obvano.data.network.exceptions.MwException
import eu.obvano.data.network.model.MwRequestBody
import kotlinx.coroutines.withContext
import java.util.HashMap
import app.player.HeartbeatScheduler as Heartbeater
import kotlinx.coroutines.launch

suspend fun Heartbeater.beat(stream: Stream, properties: HashMap<String, Any>) {
        queue.cancelPreviousThenRun {
            try {
                withContext(ioDispatcher) {
                    val body = MwRequestBody(properties)
                    if (stream.streamType == SourceType.Unicast) {
                        loggerService.logUnicastPlayer(body)
                    } else {
                        loggerService.logMulticastBroadcastPlayer(body)
                    }
                }

                beatPending = true
                scheduleNextBeat2(60000L)
            } catch (e: Throwable) {
                // beatState works as a retry budget: starting at 2, the first two non-MwException
                // failures each decrement it and retry, and the third goes to errorHandler; an
                // MwException goes there at once.
                if (beatState >= 1 && e !is MwException) {
                    beatState--
                    Timber.e("scheduleBeatRetry()")
                    handler.postDelayed(beatRunnable, 30000L)
                } else {
                    errorHandler.emit(e)
                }
            }
        }
}

/**
 * Sends one beat for the current stream: the device, the edge, what plays and where playback is.
 * Does nothing without a stream.
 */
fun Heartbeater.sendBeat() {
    val stream = stream ?: return
    val properties = hashMapOf<String, Any>(
        "devices_hash" to deviceInfo.installationId,
        "devices_identification" to deviceInfo.deviceInfo,
        "type" to stream.type.name,
        "streamType" to stream.streamType.name,
        "position" to playerAdapter.position
    )
    // Optional ids are added only when non-null, so missing ones are left out of the body instead
    // of being sent as null.
    stream.edgeId?.let { properties["edges_id"] = it }
    channelId?.let { properties["channels_id"] = it }
    vodId?.let { properties["vods_id"] = it }
    recordingId?.let { properties["recordings_id"] = it }
    scope.launch { beat(stream, properties) }
}
