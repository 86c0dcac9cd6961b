/*
 * Passes the device's push token to DeviceRepository.findCurrent as WorkManager work, once a
 * signed-in session exists. doWork takes the token from its input data or, if that is absent, asks
 * Firebase for it, and maps each outcome to a WorkManager result.
 */
package eu.obvano.tv.utils

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.auth.Session
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.koin.core.component.KoinComponent
import app.repository.DeviceRepository
import java.util.concurrent.TimeUnit

class RegisterFirebaseIdWorker(context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters), KoinComponent {
    override suspend fun doWork(): Result {
        // Without both a session token and a profile, it retries with no attempt limit.
        if (session.token != null && session.profile != null) {
            val token = inputData.getString("token") ?: try {
                // Blocks for up to 10 seconds; a timeout or error fails the work without retrying.
                Tasks.await(FirebaseMessaging.getInstance().token, 10, TimeUnit.SECONDS)
            } catch (t: Throwable) {
                t.printStackTrace()
                return Result.failure()
            }

            try {
                deviceRepository.findCurrent(token)
            } catch (t: Throwable) {
                t.printStackTrace()
                // runAttemptCount starts at 0, so runs 0 to 2 retry and a fourth failing run gives
                // up.
                return if (runAttemptCount < 3) Result.retry() else Result.failure()
            }
            return Result.success()
        }else {
            return Result.retry()
        }
    }

    private val session: Session
        by lazy { getKoin().get() }
    private val deviceRepository: DeviceRepository
        by lazy { getKoin().get() }
}
