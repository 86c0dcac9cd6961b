/*
 * Shows some session notifications as messages over the VOD player. invoke collects the session
 * store's event flow for as long as it emits. Each notification is logged, and those of an
 * accepted type that carry text are passed to the playback fragment.
 */
package app.fragments

import app.model.Notification
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal object VodPlayerNotificationsSuspend {

    suspend fun invoke(vodPlayerFragment: VodPlayerFragment) {
        val eventsFlow = vodPlayerFragment.sessionStore.eventsFlow
        val notificationCollector = NotificationCollector(vodPlayerFragment)
        eventsFlow.collect(notificationCollector)
    }

    class NotificationCollector(val vodPlayerFragment: VodPlayerFragment) : FlowCollector<Notification> {

        override suspend fun emit(value: Notification) {
            val message = value
            Timber.d("notificationDispatcher.onMessage(message: %s)", message)
            val type = message.type
            // Only these two notification kinds are shown over the player
            if (type == 1 || type == 7) {
                val messageText = message.message
                // Notifications without text are skipped even when their type matches.
                if (messageText != null) {
                    val durationS = message.duration
                    // Seconds are converted to milliseconds, so 5 becomes 5000; a missing duration
                    // is passed on as null.
                    val duration = if (durationS == null) null else TimeUnit.SECONDS.toMillis(durationS)
                    vodPlayerFragment.playbackFragment.showMessage(messageText, duration)
                }
            }
        }
    }
}
