package app.repository

import kotlinx.coroutines.withContext

/**
 * Loads every stored notification, with the DAO call on ioDispatcher.
 */
internal suspend fun NotificationRepository.findAll() = withContext(ioDispatcher) { notificationDao.findAll() }
