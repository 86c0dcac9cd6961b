/*
 * Integer constants compared with a push's type: each must equal the code the push carries, and
 * codes with no constant here, such as 2, 6 or 8, match none of these names.
 */
package app.main.coroutines

/**
 * The push types MainActivity acts on, by the names its dispatcher uses, as the values of
 * app.model.Notification.type (app.model.NotificationType): a message is shown, a log-out push
 * reloads the session (a revoked token then leads back to login), a restart reboots the box, a
 * channel switch opens the live player, the cache pushes queue their cache-clearing workers.
 */
internal object Notification {
    const val MESSAGE = 1
    const val REBOOT = 3
    const val GLOBAL_RELOAD = 4
    const val CHANNEL_LIVE = 5
    const val VOD_CHANGED = 7
    const val MYLIST_CHANGED = 9
    const val RECORDING_CHANGED = 10
}
