/*
 * Shows messages from the preferences event flow in the player. Each notification is logged, and
 * only Message or Slideshow notifications with text reach the playback fragment, along with an
 * optional display duration.
 */
package app.fragments

import app.model.Notification
import app.model.NotificationType
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import java.util.concurrent.TimeUnit

class RecordingPlayerBindUi(private val fragment: RecordingPlayerFragment) {

    suspend fun bindUi() {
        fragment.preferences.value.eventsFlow.collect(RecordingPlayerMessageHandler(fragment))
    }

    private class RecordingPlayerMessageHandler(private val fragment: RecordingPlayerFragment) : FlowCollector<Notification> {
        override suspend fun emit(message: Notification) {
            Timber.d("notificationDispatcher.onMessage(message: $message)")
            // Any other notification type is dropped after logging.
            if (when (message.notificationType) {
                    NotificationType.Message -> true
                    NotificationType.Slideshow -> true
                    else -> false
                }
            ) {
                // Missing text skips only this notification, and collection goes on with the next
                // one.
                val theMessage: String = message.message ?: return
                // The duration arrives in seconds; the playback fragment expects milliseconds.
                val displayDurationMillis: Long? =
                    message.duration?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }
                // With no duration, null is passed, leaving the display time to the playback
                // fragment.
                fragment.playbackFragment.showMessage(theMessage, displayDurationMillis)
            }
        }
    }
}
