/*
 * Loads every notification of the session and sorts them into system, today, yesterday and older
 * groups. It emits them as one flat list, with a numbered header before each non-empty group and a
 * footer at the end. When any notification is unread, the whole session is marked read before the
 * list is emitted. Any exception is printed and emitted as an error mutation instead.
 */
package app.viewmodels

import android.text.format.DateUtils
import app.home.ListItem
import kotlinx.coroutines.flow.FlowCollector
import app.repository.findAll
import app.repository.markAllRead
import app.model.Notification
import java.util.concurrent.TimeUnit

internal suspend fun FlowCollector<NotificationsViewModel.NotificationsMutation>.notificationsMutate(
    viewModel: NotificationsViewModel
) {
    try {
        // With no session the list is empty, so no groups, headers or footer are built and an
        // empty item list is emitted.
        val notifications = viewModel.session?.findAll() ?: emptyList()
        val system = mutableListOf<Notification>()
        val today = mutableListOf<Notification>()
        val yesterday = mutableListOf<Notification>()
        val older = mutableListOf<Notification>()
        for (notification in notifications) {
            // A system notification goes to the system group whatever its date, because that case
            // is checked first.
            when {
                notification.isSystem -> system.add(notification)
                DateUtils.isToday(notification.date.time) -> today.add(notification)
                // Shifted by one day it falls on today, so it is from yesterday
                DateUtils.isToday(notification.date.time + TimeUnit.DAYS.toMillis(1L)) ->
                    yesterday.add(notification)
                else -> older.add(notification)
            }
        }

        val items = mutableListOf<ListItem>().apply {
            if (system.isNotEmpty()) {
                add(ListItem.DateHeader(1))
                addAll(system.map { ListItem.NotificationItem(it) })
            }
            if (today.isNotEmpty()) {
                add(ListItem.DateHeader(2))
                addAll(today.map { ListItem.NotificationItem(it) })
            }
            if (yesterday.isNotEmpty()) {
                add(ListItem.DateHeader(3))
                addAll(yesterday.map { ListItem.NotificationItem(it) })
            }
            if (older.isNotEmpty()) {
                add(ListItem.DateHeader(4))
                addAll(older.map { ListItem.NotificationItem(it) })
            }
            if (isNotEmpty()) add(ListItem.Footer)
        }

        // A failure in markAllRead skips the item emit and ends in SetError.
        if (notifications.any { !it.isRead })
            viewModel.session?.markAllRead()

        emit(NotificationsViewModel.NotificationsMutation.SetNotifications(items))
    } catch (t: Throwable) {
        t.printStackTrace()
        emit(NotificationsViewModel.NotificationsMutation.SetError(t))
    }
}
