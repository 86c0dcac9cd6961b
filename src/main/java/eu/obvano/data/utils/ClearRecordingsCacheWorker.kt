/*
 * WorkManager job that resets the cached recommendations, flushes the recording repository, then
 * signals a recordings refresh.
 */
package eu.obvano.data.utils

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.repository.RecommendationRepository
import app.repository.RecordingRepository
import app.auth.SyncSignals

class ClearRecordingsCacheWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters), KoinComponent {

    override suspend fun doWork(): Result {
        val recommendations: RecommendationRepository
        val recordings: RecordingRepository

        // Both repositories are resolved before anything is cleared, so a Koin failure returns
        // failure with no cache touched.
        try {
            recommendations = get<RecommendationRepository>()
            recordings = get<RecordingRepository>()
        } catch (t: Throwable) {
            t.printStackTrace()
            return Result.failure()
        }

        // Only cachedRecommendations is reset here; cachedMyList keeps its value.
        recommendations.cachedRecommendations = null
        recordings.flush()

        // The signal is sent only once both clearing calls have returned without throwing.
        SyncSignals.requestRecordingsRefresh()

        return Result.success()
    }
}
