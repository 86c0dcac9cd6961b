/*
 * Returns the result of notificationDao.getAll(), evaluated on ioDispatcher so callers stay off
 * the DAO thread.
 */
package app.repository

import app.repository.NotificationCleaner as NotificationRepository

import kotlinx.coroutines.withContext

internal suspend fun NotificationRepository.findAll() = withContext(ioDispatcher) { notificationDao.getAll() }
