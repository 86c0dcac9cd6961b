package app.repository

class DeleteAllNotificationsCoroutine (
  private val repository: NotificationRepository
) {

  suspend operator fun invoke() {
    // This removes every stored notification.
    repository.notificationDao.deleteAll()
  }
}
