package app.repository

/**
 * Marks every stored notification read in one DAO call, with no filtering.
 */
private suspend fun NotificationRepository.markAllAsReadCoroutine() {
  notificationDao.markAllAsRead()
}
