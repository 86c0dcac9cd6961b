/*
 * Deletes the notification with the given id through notificationDao, running the call on
 * ioDispatcher.
 */
package app.repository

import app.repository.NotificationCleaner as NotificationRepository

import kotlinx.coroutines.withContext

internal suspend fun NotificationRepository.deleteNotificationWithId(id: Long) =
  withContext(ioDispatcher) {
    notificationDao.deleteById(id)
  }
