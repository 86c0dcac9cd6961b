package app.repository

import kotlinx.coroutines.withContext

/**
 * Removes one notification by id, with the DAO call on ioDispatcher.
 */
internal suspend fun NotificationRepository.deleteWithId(id: Long) =
  withContext(ioDispatcher) {
    notificationDao.deleteById(id)
  }
