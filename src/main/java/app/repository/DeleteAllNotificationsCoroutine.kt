/*
 * Clears every stored notification through the aliased cleaner's DAO.
 */
package app.repository

import app.repository.NotificationCleaner as NotificationRepository

class DeleteAllNotificationsCoroutine (
  private val repository: NotificationRepository
) {

  suspend operator fun invoke() {
    repository.notificationDao.clearAll()
  }
}
