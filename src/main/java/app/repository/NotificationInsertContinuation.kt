/*
 * Stores one notification through notificationDao.insert, switching to ioDispatcher so callers
 * need not.
 */
package app.repository

import app.repository.NotificationCleaner as NotificationRepository

import app.model.Notification
import kotlinx.coroutines.withContext

internal suspend fun NotificationRepository.insert(o: Notification) = withContext(ioDispatcher) { notificationDao.insert(o) }
