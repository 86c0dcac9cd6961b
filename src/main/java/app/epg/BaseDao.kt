/*
 * Declares the suspend operations every EPG event store provides: bulk insert and delete, single
 * and ranged lookups by channel and time, and one combined replace. Callers work against these
 * signatures, and the replace body in EpgUpdateQueries relies on deleteInChannels running before
 * insertAll.
 */
package app.epg

import app.model.Event
import app.model.EventWithChannel
import java.util.Date

/**
 * The EPG event DAO; [EventDao] is its Room implementation. [replaceEvents] runs in one
 * transaction (see queryUpdateTimestamps).
 */
abstract class BaseDao {
    abstract suspend fun insertAll(list: List<Event>)
    abstract suspend fun deleteAll()
    abstract suspend fun deleteBefore(time: Date)
    abstract suspend fun getEvent(id: Long): Event?
    abstract suspend fun getEventAt(channelId: Long, time: Date): Event?
    abstract suspend fun getEventsInRange(channelId: Long, from: Date, to: Date): List<EventWithChannel>
    /**
     * Takes many channel ids with one instant, so one call answers for a whole list of channels.
     */
    abstract suspend fun getEventsInChannelsAt(list: List<Long>, time: Date): List<EventWithChannel>
    /**
     * A null from or to is passed through unchanged; queryUpdateTimestamps calls this before
     * insertAll so the fresh events survive.
     */
    abstract suspend fun deleteInChannels(list: List<Long>, from: Date?, to: Date?)

    /**
     * Stores [events] (fetched by event [ids] or for [channels] between [from] and [to]); the
     * channels' stored events in that window are dropped first.
     */
    abstract suspend fun replaceEvents(events: List<Event>, ids: List<Long>? = null, channels: List<Long>? = null, from: Date?, to: Date?)
}
