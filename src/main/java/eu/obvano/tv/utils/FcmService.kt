/*
 * Turns each incoming push message's string data map into a Notification and routes it by its
 * numeric type, and schedules device registration whenever the push token changes.
 * onMessageReceived builds the Notification positionally from known keys plus ordered localisation
 * argument lists. It then stores and emits it, emits a copy carrying the current customer's
 * message, emits it alone, or drops it. Dependencies are fetched from Koin at call time.
 * onNewToken hands the token to RegisterFirebaseIdWorker through WorkManager.
 */
package eu.obvano.tv.utils

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.auth.SignalEmitter
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import app.model.Notification
import org.koin.android.ext.android.getKoin
import app.repository.CustomerRepository
import app.repository.NotificationCleaner
import app.repository.insert
import java.util.concurrent.TimeUnit

class FcmService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Localisation arguments come from every key with the given prefix, ordered by the full
        // key as a string, so message_loc_arg_10 sorts before message_loc_arg_2. The type string
        // maps to 1 through 10, and any other value, including a missing key, becomes 11.
        remoteMessage.data.let { data ->
            val notification = Notification(
                0L,
                data["channelsId"]?.toLongOrNull(),
                null,
                data["duration"]?.toLongOrNull(), // in seconds, as the players read it
                null,
                data["image"],
                null,
                true,
                false,
                false,
                data["link"],
                data["message"],
                data.entries.filter { it.key.startsWith("message_loc_arg_") }
                    .sortedBy { it.key }
                    .map { it.value },
                data["message_loc_key"],
                data["subtitle"],
                data.entries.filter { it.key.startsWith("subtitle_loc_arg_") }
                    .sortedBy { it.key }
                    .map { it.value },
                data["subtitle_loc_key"],
                data["title"],
                data.entries.filter { it.key.startsWith("title_loc_arg_") }
                    .sortedBy { it.key }
                    .map { it.value },
                data["title_loc_key"],
                when (data["type"]) {
                    "1" -> 1
                    "2" -> 2
                    "3" -> 3
                    "4" -> 4
                    "5" -> 5
                    "6" -> 6
                    "7" -> 7
                    "8" -> 8
                    "9" -> 9
                    "10" -> 10
                    else -> 11
                },
                981,
            )
            // runBlocking holds the messaging callback thread until the suspend calls finish. Each
            // branch catches every Throwable and only prints it, so a failed insert, fetch or emit
            // loses that message without crashing the service.
            when (notification.type) {
                1 -> runBlocking {
                    try {
                        val notificationCleaner = getKoin().get<NotificationCleaner>()
                        // Stored before emitting, so if the insert throws, nothing is emitted.
                        notificationCleaner.insert(notification)
                        val signalEmitter = getKoin().get<SignalEmitter>()
                        signalEmitter.emit(notification)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
                8 -> runBlocking {
                    try {
                        val customerRepository by lazy { getKoin().get<CustomerRepository>() }
                        val customer = customerRepository.fetch()
                        val signalEmitter = getKoin().get<SignalEmitter>()
                        // The fetched customer's message goes in the slot that the constructor
                        // filled from the payload's message key.
                        signalEmitter.emit(Notification.copy(notification, 0L, null, null, null, null, null, null, false, false, false, null, customer.message, null, null, null, null, null, null, null, null, 0, 2095103))
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
                // Unknown types are dropped
                11 -> {}
                else -> runBlocking {
                    try {
                        val signalEmitter = getKoin().get<SignalEmitter>()
                        signalEmitter.emit(notification)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * REPLACE cancels any still-pending registration, so only the newest token is handed on, and
     * the CONNECTED constraint holds the work until a network is available.
     */
    override fun onNewToken(token: String) {
        val registerWorker = OneTimeWorkRequestBuilder<RegisterFirebaseIdWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(workDataOf("token" to token))
            .build()
        WorkManager.getInstance(this).enqueueUniqueWork(
            "register_firebase_id",
            ExistingWorkPolicy.REPLACE,
            registerWorker
        )
    }
}
