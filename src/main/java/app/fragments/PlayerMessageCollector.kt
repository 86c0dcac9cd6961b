/*
 * Listens to the notification dispatcher and acts on player-relevant messages: types 1 and 7 show
 * their text on the player overlay, and type 4 schedules a timeout from the message's channel id.
 * Every message is logged, and other types are ignored.
 */
package app.fragments

import timber.log.Timber
import app.notifications.Message
import kotlinx.coroutines.flow.collect
import java.util.concurrent.TimeUnit

internal class PlayerMessageCollector(private val fragment: TvPlayerFragment) {
    suspend fun bindMessages() {
        fun onMessage(message: Message) {
            Timber.d("notificationDispatcher.onMessage(message: %s)", message)
            when (message.type) {
                1, 7 -> {
                    if (message.message != null) {
                        fragment.playerFragment?.showMessage(
                            message = message.message!!,
                            durationMs = message.duration?.toLong()?.let {
                                // Seconds become milliseconds, so a duration of 5 becomes 5000; a
                                // missing duration stays null.
                                TimeUnit.SECONDS.toMillis(it)
                            }
                        )
                    }
                }
                4 -> {
                    message.channelId?.let { fragment.playerInteractor.scheduleTimeout(it.toLong()) }
                }
            }
        }

        fragment.notificationDispatcher.eventsFlow.collect(::onMessage)
    }
}
