/*
 * WorkManager job that drops the cached recommendations and My List data held by
 * RecommendationRepository, then signals a My List refresh.
 */
package eu.obvano.data.utils

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.repository.RecommendationRepository
import app.auth.SyncSignals

class ClearMyListCacheWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters), KoinComponent {

    override suspend fun doWork(): Result {
        val recommendationRepo: RecommendationRepository
        try {
            // If Koin cannot supply the repository, the job returns failure without clearing or
            // signalling.
            recommendationRepo = get<RecommendationRepository>()
        } catch (t: Throwable) {
            t.printStackTrace()
            return Result.failure()
        }

        // These assignments are unguarded, so an exception here propagates out of doWork.
        recommendationRepo.cachedRecommendations = null
        recommendationRepo.cachedMyList = null

        SyncSignals.requestMyListRefresh()

        return Result.success()
    }
}
