/*
 * Serves a channel's program events from the local database and refreshes them from the EPG
 * network API when no refresh was recorded in the last two hours. A refresh widens the requested
 * span with computeWindow, fetches events for that window, replaces the stored events in it, and
 * records an EpgUpdate for it. The answer is then read back from the database. The same two DAOs
 * are emptied by flush and pruned by deleteEventsBefore.
 */
package app.repository

import app.auth.Flushable
import app.epg.EpgUpdateDao
import app.epg.EventDao
import app.model.Event
import app.model.EpgUpdate
import app.model.EventWithChannel
import app.network.api.EpgApi
import eu.obvano.data.network.model.MwRequestBody
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class EventRepository(
    val epgUpdateDao: EpgUpdateDao,
    val eventDao: EventDao,
    val epgService: EpgApi,
    val ioDispatcher: CoroutineDispatcher
) : Flushable {

    /**
     * Empties both tables on the IO dispatcher, removing the update records together with the
     * events they describe.
     */
    override suspend fun flush() {
        withContext(ioDispatcher) {
            epgUpdateDao.deleteAll()
            eventDao.deleteAll()
        }
    }

    /**
     * Widens a span to whole hours. For example, a from and to of 10:25 give 09:00 to 12:00, so
     * even a single instant covers several hours of programs.
     */
    fun computeWindow(
        from: Date,
        to: Date
    ): Pair<Date, Date> {
        val fcal = Calendar.getInstance()
        fcal.time = from
        fcal.add(Calendar.HOUR_OF_DAY, -1) // Start one hour earlier, truncated to the full hour
        fcal.set(Calendar.MINUTE, 0)
        fcal.set(Calendar.SECOND, 0)
        fcal.set(Calendar.MILLISECOND, 0)

        val tcal = Calendar.getInstance()
        tcal.time = to
        tcal.add(Calendar.HOUR_OF_DAY, 2) // End two hours later, truncated to the full hour
        tcal.set(Calendar.MINUTE, 0)
        tcal.set(Calendar.SECOND, 0)
        tcal.set(Calendar.MILLISECOND, 0)

        return fcal.time to tcal.time
    }

    suspend fun fetchFromNetwork(
        ids: List<Long>? = null,
        channels: List<Long>? = null,
        from: Date? = null,
        to: Date? = null
    ): List<Event> {

        return epgService.getUpdatedEvents(
            MwRequestBody(
                mutableMapOf<String, Any?>().apply {
                    // The timestamp is always sent as 0. Each optional filter is added only when
                    // given, and empty lists are left out just like null.
                    put("timestamp", 0)
                    if (!ids.isNullOrEmpty()) {
                        put("ids", ids)
                    }
                    if (!channels.isNullOrEmpty()) {
                        put("channels", channels)
                    }
                    if (from != null) {
                        put("from", from)
                    }
                    if (to != null) {
                        put("to", to)
                    }
                }
            ))
            .map {
                // The arguments are positional, so their order has to match the Event
                // constructor's parameter order.
                Event(
                    it.actors, it.categoryId, it.serieName, it.channelId, it.desc, it.director, it.end, it.episodeNum,
                    it.follow, it.categories, it.icon, it.iconHeight, it.iconWidth, it.imdbId, it.imdbRating, it.id,
                    it.origin, it.rating, it.released, it.start, it.subtitle, it.title
                )
            }
    }

    suspend fun findWithChannelIdAtDate(channelId: Long, date: Date): Event? = withContext(ioDispatcher) {
        // The date is passed as both bounds. A null result means no refresh was recorded, which
        // forces a network fetch.
        val lastUpdate = epgUpdateDao.getLatestTimestamp(channelId, date, date)
        // Data refreshed within the last two hours is served from the database only
        if (lastUpdate != null && System.currentTimeMillis() - lastUpdate.time <= TimeUnit.HOURS.toMillis(
                2
            )
        ) {
            return@withContext eventDao.getEventAt(channelId, date)
        }

        // The fetch uses the widened window rather than the single instant.
        val (from, to) = computeWindow(date, date)
        val events = fetchFromNetwork(channels = listOf(channelId), from = from, to = to)
        // Events are replaced before the EpgUpdate is inserted. If storing throws, no refresh
        // record is written, and the next call fetches again.
        eventDao.replaceEvents(events, channels = listOf(channelId), from = from, to = to)
        // The record holds the widened window and the current time, which later freshness checks
        // read.
        epgUpdateDao.insertAll(
            listOf(
                EpgUpdate(
                    channelId, from, 0, Date(), to
                )
            )
        )

        // This reads back from the database rather than using the fetched list. The result is null
        // when no stored event matches the date.
        eventDao.getEventAt(channelId, date)
    }

    suspend fun findWithChannelIdBetweenDates(
        channelId: Long,
        from: Date,
        to: Date
    ): List<EventWithChannel> = withContext(ioDispatcher) {
        // Freshness is checked against the caller's range, not the widened window.
        val lastUpdate = epgUpdateDao.getLatestTimestamp(channelId, from, to)
        // Data refreshed within the last two hours is served from the database only
        if (lastUpdate != null && System.currentTimeMillis() - lastUpdate.time <= TimeUnit.HOURS.toMillis(
                2
            )
        ) {
            return@withContext eventDao.getEventsInRange(channelId, from, to)
        }

        // These are the same refresh steps as the single-date lookup, with the window widened at
        // both ends of the range.
        val (cfrom, cto) = computeWindow(from, to)
        val events = fetchFromNetwork(channels = listOf(channelId), from = cfrom, to = cto)
        eventDao.replaceEvents(events, channels = listOf(channelId), from = cfrom, to = cto)
        epgUpdateDao.insertAll(
            listOf(
                EpgUpdate(
                    channelId, cfrom, 0, Date(), cto
                )
            )
        )

        // The result is limited to the requested range even though the wider window was stored.
        eventDao.getEventsInRange(channelId, from, to)
    }

    suspend fun findWithChannelIdsGroupedByChannelId(
        channelIds: List<Long>,
        from: Date,
        to: Date
    ): Map<Long, List<EventWithChannel>> = withContext(ioDispatcher) {
        // Starts one concurrent lookup per channel inside the withContext scope. An empty list
        // gives an empty map, and if any lookup throws, the whole call fails.
        channelIds.map {
            // Each duplicate id is looked up separately, and associate keeps the last pair for a
            // key.
            async { it to findWithChannelIdBetweenDates(it, from, to) }
        }.associate { it.await() }
    }
}
