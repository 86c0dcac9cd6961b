/*
 * Runs as a WorkManager coroutine job that resolves each data repository through Koin, clears its
 * cached or stored contents, and then asks SyncSignals for a full refresh. Each clearing step sits
 * in its own try/catch, so a failure in one repository only prints a stack trace and the later
 * steps still run.
 */
package eu.obvano.data.utils

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import timber.log.Timber
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.repository.ChannelCategoryRepository
import app.repository.ChannelRepository
import app.repository.CustomerRepository
import app.repository.EventRepository
import app.repository.NotificationCleaner
import app.repository.RatingRepository
import app.repository.RecommendationRepository
import app.repository.RecordingRepository
import app.repository.VodRepository
import app.auth.SyncSignals

class ClearCacheWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters), KoinComponent {

    /**
     * Returns success however many clearing steps threw, so a partial clear is not reported as
     * failure; only the logging and the refresh request at the end sit outside any try/catch.
     */
    override suspend fun doWork(): Result {
        try {
            get<ChannelCategoryRepository>().flush()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        try {
            get<ChannelRepository>().flush()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        try {
            // The customer repository is cleared by setting its customer property to null rather
            // than by a flush call.
            get<CustomerRepository>().customer = null
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        try {
            get<EventRepository>().flush()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        try {
            // Notification and rating data are emptied directly through the DAOs held by their
            // repositories.
            get<NotificationCleaner>().notificationDao.clearAll()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        try {
            get<RatingRepository>().ratingDao.deleteAll()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        try {
            val recommendationRepo = get<RecommendationRepository>()
            // Both recommendation caches share one try, so if the first assignment throws, the
            // second is skipped.
            recommendationRepo.cachedRecommendations = null
            recommendationRepo.cachedMyList = null
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        try {
            get<RecordingRepository>().flush()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        try {
            get<VodRepository>().flush()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        Timber.i("requesting refresh")
        // The refresh is requested only after every clearing step has been attempted.
        SyncSignals.requestRefresh()
        Timber.i("requested refresh")

        return Result.success()
    }
}
