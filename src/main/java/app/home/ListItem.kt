/*
 * Models the notification list's entries, each carrying a stable id.
 */
package app.home

import app.model.Notification

/**
 * One entry of the notifications list: a date group header (group 1 system, 2 today, 3 yesterday,
 * 4 before, as in [DateGroupLabels]), a notification, or the closing footer card.
 */
sealed class ListItem(@JvmField val id: Long) {

    /**
     * A header's id is its group number, so the header for group 2 has id 2.
     */
    data class DateHeader(@JvmField val group: Int) : ListItem(group.toLong())

    data class NotificationItem(val notification: Notification) : ListItem(notification.notificationId)

    /**
     * -1 keeps the footer's id apart from the header ids 1 to 4.
     */
    object Footer : ListItem(-1L)
}
