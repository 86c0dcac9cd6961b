package app.home

import app.model.Notification

/** Items of the notifications list: section headers, notifications and a closing footer. */
sealed class ListItem {
    /** Section header; [section] 1 system, 2 today, 3 yesterday, 4 older. */
    data class Header(val section: Int) : ListItem()

    data class NotificationItem(val notification: Notification) : ListItem()

    object Footer : ListItem()
}
