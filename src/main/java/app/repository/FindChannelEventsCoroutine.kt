/*
 * Returns stored events airing on the listed channels at a moment, refetching that window from the
 * network first when no update is recorded or the latest is over two hours old.
 */
package app.repository

import app.model.EpgUpdate
import app.model.Event
import app.model.EventWithChannel
import java.util.Date
import java.util.concurrent.TimeUnit

suspend fun EventRepository.findChannelEvents(channelIds: List<Long>, date: Date): List<EventWithChannel> {
    val lastUpdate = epgUpdateDao.getLastUpdate(channelIds, date, date)

    if (lastUpdate == null || System.currentTimeMillis() - lastUpdate.time > TimeUnit.HOURS.toMillis(2)) {
        val (start, end) = computeWindow(date, date)
        val events = fetchFromNetwork(null, channelIds, start, end)
        eventDao.replaceEvents(events, null, channelIds, start, end)
        // One update record per channel lets calls within the next two hours skip the fetch.
        epgUpdateDao.insertAll(channelIds.map { EpgUpdate(it, start, 0, Date(), end) })
    }

    return eventDao.getEventsInChannelsAt(channelIds, date)
}
