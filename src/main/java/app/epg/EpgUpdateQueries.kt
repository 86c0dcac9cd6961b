/*
 * Holds the transaction bodies of the EPG DAOs as top-level suspend functions; each only calls
 * other DAO methods, so the caller's transaction is what makes the steps atomic.
 */
package app.epg

import app.model.EpgUpdate
import app.model.Event
import java.util.Date

/** Body of EventDao.replaceEvents (run inside a transaction): drops the window's events of the channels, then stores the new ones. */
suspend fun queryUpdateTimestamps(dao: EventDao, events: List<Event>, ids: List<Long>?, channels: List<Long>?, from: Date?, to: Date?) {
    // Deleting first keeps the fresh events from being removed; with null or empty channels
    // nothing is deleted, and the events are only added.
    if (!channels.isNullOrEmpty()) dao.deleteInChannels(channels, from, to)
    dao.insertAll(events)
}

/**
 * Body of EpgUpdateDao.getLastUpdate (in a transaction): the oldest of the channels' latest update
 * times for the window, or null when a channel has none.
 */
suspend fun lastUpdateOfChannels(dao: EpgUpdateDao, channelIds: List<Long>, from: Date?, to: Date?): Date? {
    var oldest: Date? = null
    for (id in channelIds) {
        // A channel with no record stops the loop and makes the whole result null.
        val latest = dao.getLatestTimestamp(id, from, to) ?: return null
        // For example, latest times of 10:00 and 08:00 give 08:00; an empty channel list returns
        // null.
        if (oldest == null || latest.before(oldest)) oldest = latest
    }
    return oldest
}

/** Body of EpgUpdateDao.replaceAll (in a transaction): each record replaces the older ones of its channel and window. */
suspend fun replaceUpdates(dao: EpgUpdateDao, updates: List<EpgUpdate>) {
    // All windows are cleared before any insert, so records in the same list never delete each
    // other.
    updates.forEach { dao.deleteInRange(it.channelId, it.from, it.to) }
    dao.insertAll(updates)
}
