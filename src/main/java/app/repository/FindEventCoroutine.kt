package app.repository

import app.model.EpgUpdate
import app.model.Event
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max

suspend fun EventRepository.findWithId(id: Long): Event? {
    val cachedEvent = eventDao.findEventById(id)

    if (cachedEvent != null) {
        val lastUpdate = epgUpdateDao.getLastUpdate(cachedEvent.channelId, cachedEvent.start, cachedEvent.end)

        // A cached event is returned only while its covering update record is under ten minutes
        // old.
        if (lastUpdate != null && !lastUpdate.isExpired(TimeUnit.MINUTES.toMillis(10))) {
            return cachedEvent
        }
    }

    return fetchFromNetwork(listOf(id), null, null, null)
            .also {
                // Stored results replace existing data for this id even when empty, before the
                // empty check.
                eventDao.replaceEpgUpdates(it, listOf(id), null, null, null)
                if (it.isEmpty()) {
                    // With nothing fetched, the possibly stale cached event, or null, is returned.
                    return cachedEvent
                }
                it.first().apply {
                    epgUpdateDao.insert(listOf(EpgUpdate(
                        channelId = channelId,
                        start = start,
                        end = Date(max(start.time, end.time - TimeUnit.MINUTES.toMillis(1)))
                    )))
                }
            }
            .run { eventDao.findEventById(id) }
}
