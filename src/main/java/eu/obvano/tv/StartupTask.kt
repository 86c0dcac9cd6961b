/*
 * Queues one RegisterFirebaseIdWorker run, under a unique work name, at start-up.
 */
package eu.obvano.tv

import android.app.Application
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import eu.obvano.tv.utils.RegisterFirebaseIdWorker

/**
 * Work the start hands off once MainApp is up: queues the push token's registration again (MainApp
 * cancels any left from an earlier run). Queued without a token, the worker fetches the current one
 * and waits for a session.
 */
class StartupTask(private val application: Application) {

    /**
     * The run waits for a connected network. Under KEEP, a pending or running work of the same
     * name makes WorkManager drop this request.
     */
    fun run() {
        val request = OneTimeWorkRequestBuilder<RegisterFirebaseIdWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // KEEP: a registration queued by a new token in the meantime carries that token.
        WorkManager.getInstance(application).enqueueUniqueWork("register_firebase_id", ExistingWorkPolicy.KEEP, request)
    }
}
