package app.epg

import app.model.EpgUpdate
import app.model.Event
import java.util.Date

/** Body of EventDao.replaceEvents (run inside a transaction): drops the window's events of the channels, then stores the new ones. */
suspend fun queryUpdateTimestamps(dao: EventDao, events: List<Event>, channels: List<Long>, ids: List<Long>?, from: Date?, to: Date?) {
    if (channels.isNotEmpty()) dao.deleteInChannels(channels, from, to)
    dao.insertAll(events)
}

/** Body of EpgUpdateDao.deleteChannelsInRange (in a transaction): drops the update records of each channel in the window. */
suspend fun deleteChannelsInRange(dao: EpgUpdateDao, channelIds: List<Long>, from: Date?, to: Date?): Date? {
    channelIds.forEach { dao.deleteInRange(it, from, to) }
    return null
}

/** Body of EpgUpdateDao.replaceAll (in a transaction): each record replaces the older ones of its channel and window. */
suspend fun replaceUpdates(dao: EpgUpdateDao, updates: List<EpgUpdate>) {
    updates.forEach { dao.deleteInRange(it.channelId, it.from, it.to) }
    dao.insertAll(updates)
}
