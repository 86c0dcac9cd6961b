/*
 * Passes the cutoff date to notificationDao.deleteOlderThan on ioDispatcher and returns whatever
 * the DAO returns.
 */
package app.repository

import app.repository.NotificationCleaner as NotificationRepository

import java.util.Date
import kotlinx.coroutines.withContext

internal suspend fun NotificationRepository.deleteAllBefore(date: Date) =
  withContext(ioDispatcher) {
    notificationDao.deleteOlderThan(date)
  }
