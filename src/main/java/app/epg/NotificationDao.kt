/*
 * Abstract notification queries, plus two multi-step companion helpers that the implementation
 * runs inside a transaction. runCleanup rewrites the unread rows through updateAll.
 * replaceSystemNotifications deletes the current system rows and then inserts the new list.
 * Outside a transaction, each helper is several separate DAO calls.
 */
package app.epg

import app.model.Notification
import kotlinx.coroutines.flow.Flow

/**
 * DAO of the stored notifications; [NotificationDaoImpl] implements it. [runCleanup] (mark all as
 * read) and [replaceAll] (replace the system notifications) run in a transaction.
 */
abstract class NotificationDao {
    abstract suspend fun deleteAll(notifications: List<Notification>)
    abstract suspend fun clearAll()
    abstract suspend fun deleteOlderThan(threshold: java.util.Date)
    abstract suspend fun deleteById(id: Long)
    abstract suspend fun getAll(): List<Notification>
    abstract suspend fun getSystemNotifications(): List<Notification>
    abstract fun getAllFlow(): Flow<List<Notification>>
    abstract suspend fun insert(notification: Notification)
    abstract suspend fun insertAll(notifications: List<Notification>)
    abstract suspend fun updateAll(notifications: List<Notification>)
    abstract suspend fun runCleanup()
    abstract suspend fun replaceAll(notifications: List<Notification>)

    companion object {
        /** Marks every stored notification as read. */
        @JvmStatic
        suspend fun runCleanup(dao: NotificationDao) {
            // Only unread rows go into the update, so rows already read are never rewritten. With
            // none unread, updateAll gets an empty list. Each copy keeps the row's date, its three
            // argument lists and its type.
            dao.updateAll(dao.getAll().filter { !it.isRead }.map {
                Notification.copy(it, 0L, null, it.date, null, null, null, null, false, true, false, null, null,
                    it.messageArgs, null, null, it.subtitleArgs, null, null, it.titleArgs, null, it.type, 0x1FFFFF and 0x100.inv())
            })
        }

        /** Replaces the stored system notifications with [notifications]. */
        @JvmStatic
        suspend fun replaceSystemNotifications(dao: NotificationDao, notifications: List<Notification>) {
            // The system rows are fetched and deleted before the insert, so the new list is never
            // among the deleted rows. An empty list just clears them.
            dao.deleteAll(dao.getSystemNotifications())
            dao.insertAll(notifications)
        }
    }
}
