/*
 * Returns an event by id, using the stored copy unless the latest update timestamp for its span is
 * missing or expired against a ten-minute limit; otherwise it refetches, stores and rereads it.
 */
package app.repository

import app.model.EpgUpdate
import app.model.Event
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max

suspend fun EventRepository.findEvent(id: Long): Event? {
    val cachedEvent = eventDao.getEvent(id)

    if (cachedEvent != null) {
        val lastUpdate = epgUpdateDao.getLatestTimestamp(cachedEvent.channelId, cachedEvent.start, cachedEvent.end)

        if (lastUpdate != null && !lastUpdate.isExpired(TimeUnit.MINUTES.toMillis(10))) {
            return cachedEvent
        }
    }

    return fetchFromNetwork(listOf(id), null, null, null)
            .also {
                eventDao.replaceEvents(it, listOf(id), null, null, null)
                if (it.isEmpty()) {
                    // This return leaves findEvent itself and gives back the older cached copy, or
                    // null if there was none.
                    return cachedEvent
                }
                it.first().apply {
                    // The recorded span ends one minute before the event ends but never before its
                    // start, so a 30-second event gets an end equal to its start.
                    epgUpdateDao.insertAll(listOf(EpgUpdate(
                        channelId,
                        start, 0, Date(),
                        Date(max(start.time, end.time - TimeUnit.MINUTES.toMillis(1)))
                    )))
                }
            }
            .run { eventDao.getEvent(id) }
}
