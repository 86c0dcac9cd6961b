/*
 * Times one request to each edge URL and stores the ids of the edges that answered, fastest first,
 * and of those that did not in the session object. The repository and session are resolved from
 * Koin and the edge list is fetched, and any failure in these steps asks for a retry. The requests
 * run one after another with blocking calls. Once measuring starts, the run always succeeds.
 */
package eu.obvano.data.utils

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import timber.log.Timber
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.repository.EdgeRepository
import app.auth.IdBlacklist as EdgeSession
import app.repository.vendorFetch
import java.util.concurrent.TimeUnit

class PreferredEdgeWorker(
        appContext: Context,
        workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    override suspend fun doWork(): Result {
        val edgeRepository = try {
            get<EdgeRepository>()
        } catch (t: Throwable) {
            t.printStackTrace()
            Timber.e("Unable to get EdgeRepository")
            return Result.retry()
        }

        val edgeSession = try {
            get<EdgeSession>()
        } catch (t: Throwable) {
            t.printStackTrace()
            Timber.e("Unable to get EdgeSession")
            return Result.retry()
        }

        val allEdges = try {
            edgeRepository.vendorFetch()
        } catch (t: Throwable) {
            t.printStackTrace()
            return Result.retry()
        }

        // Only the read timeout is shortened, so a slow connect still counts fully toward an
        // edge's duration.
        val okHttp = OkHttpClient.Builder()
                .readTimeout(3, TimeUnit.SECONDS)
                .build()

        val edgeDurations = allEdges
                .map { edge ->
                    val start = System.currentTimeMillis()
                    // Any HTTP status counts as reachable, because only an exception marks a
                    // failure. The body is never read and the response is just closed.
                    val request = Request.Builder().url(edge.url).build()
                    val duration = try {
                        okHttp
                                .newCall(request)
                                .execute()
                                .close()
                        System.currentTimeMillis() - start
                    } catch (t: Throwable) {
                        // This sentinel marks an unreachable edge and makes it sort last.
                        Long.MAX_VALUE
                    }
                    Pair(edge, duration)
                   }
                .sortedBy { it.second }

        edgeDurations.forEach { Timber.d("%s took %s ms", it.first, it.second) }


        // For example, durations a=40, b=120 and c=MAX give reachable [a, b] and unreachable [c].
        val (reachableEdges, unreachableEdges) = edgeDurations.partition { it.second < Long.MAX_VALUE }

        reachableEdges
                .map { it.first.id }
                .also {
                    // The ids keep the sorted order, fastest first.
                    edgeSession.ids = it
                    Timber.d("reachableIds: %s", it)
                }

        unreachableEdges
                .map { it.first.id }
                .also {
                    // Converting to a hash set drops the order of the unreachable ids.
                    edgeSession.extraIds = it.toHashSet()
                    Timber.d("unreachableIds: %s", edgeSession.extraIds)
                }

        return Result.success()
    }
}
