package app.notifications

/** An operator's message as the live player reads it: a push notification. */
typealias Message = app.model.Notification
