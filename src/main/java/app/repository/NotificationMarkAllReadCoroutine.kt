/*
 * Marks all notifications read by running the notification DAO's cleanup.
 */
package app.repository

import app.repository.NotificationCleaner as NotificationRepository

suspend fun NotificationRepository.markAllRead() {
  notificationDao.runCleanup()
}
