/*
 * Declares the store of EPG fetch records per channel and time window; the transaction bodies in
 * EpgUpdateQueries carry out replaceAll and getLastUpdate using deleteInRange, insertAll and
 * getLatestTimestamp.
 */
package app.epg

import app.model.EpgUpdate
import java.util.Date

/** DAO of the EPG update records (when each channel's window was last fetched); [EpgUpdateDaoImpl] implements it. */
abstract class EpgUpdateDao {
    abstract suspend fun insertAll(updates: List<EpgUpdate>)
    abstract suspend fun deleteAll()
    /**
     * replaceUpdates calls this for each record's channel and window before inserting, so older
     * records of that window are cleared first.
     */
    abstract suspend fun deleteInRange(channelId: Long, from: Date?, to: Date?)
    abstract suspend fun deleteBefore(date: Date)

    /** The newest fetch time of a record of the channel covering [from]..[to], or null. */
    abstract suspend fun getLatestTimestamp(channelId: Long, from: Date?, to: Date?): Date?

    /** The oldest of the channels' latest update times for the window (null when one has none). */
    abstract suspend fun getLastUpdate(channelIds: List<Long>, from: Date?, to: Date?): Date?
    abstract suspend fun replaceAll(updates: List<EpgUpdate>)
}
