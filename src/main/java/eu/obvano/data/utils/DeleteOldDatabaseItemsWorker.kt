/*
 * Deletes events older than 30 days and then notifications older than 7 days, using repositories
 * resolved from Koin. A failed event cleanup ends the run with retry or failure. A failed
 * notification cleanup is only logged, so the run still succeeds.
 */
package eu.obvano.data.utils

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.repository.EventRepository
import app.repository.NotificationCleaner as NotificationRepository
import app.repository.deleteAllBefore
import app.repository.deleteEventsBefore
import java.util.Calendar

// regularly clean up old data from the database.
class DeleteOldDatabaseItemsWorker(
        appContext: Context,
        workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    override suspend fun doWork(): Result {
        try {
            val eventRepository by inject<EventRepository>()

            // The cutoff is now minus 30 calendar days with the current time of day kept, so a run
            // on March 31 deletes events before March 1.
            eventRepository.deleteEventsBefore(
                    date = Calendar.getInstance()
                            .apply { add(Calendar.DATE, -30) }.time)
        } catch (t: Throwable) {
            t.printStackTrace()

            // WorkManager starts runAttemptCount at 0, so runs 0, 1 and 2 ask for a retry and the
            // fourth run gives up.
            if (runAttemptCount < 3)
                return Result.retry()
            else
                return Result.failure()
        }

        try {
            val notificationRepository by inject<NotificationRepository>()

            // This is reached only when event deletion succeeded, because a failure above has
            // already returned.
            notificationRepository.deleteAllBefore(
                    date = Calendar.getInstance()
                            .apply { add(Calendar.DATE, -7) }.time)
        } catch (t: Throwable) {
            t.printStackTrace()

            // no big deal
        }

        return Result.success()
    }
}
