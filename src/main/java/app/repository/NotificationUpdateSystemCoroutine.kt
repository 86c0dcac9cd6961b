/*
 * Replaces the stored system notifications with the given list in one DAO replaceAll call.
 */
package app.repository

import app.repository.NotificationCleaner as NotificationRepository

import app.model.Notification

private suspend fun NotificationRepository.updateSystemNotificationsCoroutine(items: List<Notification>) {
  notificationDao.replaceAll(items)
}
