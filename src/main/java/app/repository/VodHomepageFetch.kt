/*
 * Loads VOD homepage recommendation rows, either the top level when genresId is null or the
 * sub-rows of one genre, through the repository's vodService. A cached value younger than ten
 * minutes is returned at once. Otherwise the code fetches the row list, requests every row's
 * content concurrently and awaits the results in list order. It then filters them with
 * VodRepository.filterRecommendations and stores them back on the repository. The top level uses
 * repository.cache, while genres use rowsCacheById keyed by genresId.
 */
package app.repository

import app.coroutines.CoroutineUtils
import app.model.CachedValue
import eu.obvano.data.model.RecommendationRow
import eu.obvano.data.network.model.MwRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.util.concurrent.TimeUnit

class VodHomepageFetch(
    private val genresId: Long?,
    private val repository: VodRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<RecommendationRow> {
        // async runs in the caller's scope, and the later map awaits each deferred in row order,
        // so result keeps the order of rows.
        return with(scope) {
            if (genresId == null) {
                // --- Top-level homepage ---
                val cached = repository.cache
                // The freshness window is TimeUnit.MINUTES.toMillis(10), which is 600000 ms.
                if (cached != null && CoroutineUtils.isFresh(cached.timestamp, TimeUnit.MINUTES.toMillis(10))) {
                    return@with cached.value
                }

                val rows = repository.vodService.getVodHomepageRows(
                    MwRequestBody(emptyMap<String, Any>()) // empty body for top level
                )

                // Fetch all rows in parallel
                val result = rows.map { row ->
                    async {
                        // At the top level each row is requested with all set to false and the
                        // row's own id as genresId.
                        repository.vodService.getVodHomepageRow(
                            MwRequestBody(mapOf(
                                "all" to false,
                                "genresId" to row.id
                            ))
                        )
                    }
                }.map { it.await() }

                val filtered = VodRepository.filterRecommendations(repository, result)
                repository.cache = CachedValue(filtered)
                filtered

            } else {
                // --- Sub-level ---
                val cached = repository.rowsCacheById[genresId]
                if (cached != null && CoroutineUtils.isFresh(cached.timestamp, TimeUnit.MINUTES.toMillis(10))) {
                    return@with cached.value
                }

                val rows = repository.vodService.getVodHomepageRows(
                    MwRequestBody(mapOf("genresId" to genresId))
                )

                // Fetch all subrows in parallel
                val result = rows.map { row ->
                    async {
                        // At the sub-level each row is requested with all set to true, the parent
                        // genresId, and the row's id as subGenresId.
                        repository.vodService.getVodHomepageRow(
                            MwRequestBody(mapOf(
                                "all" to true,
                                "genresId" to genresId,
                                "subGenresId" to row.id
                            ))
                        )
                    }
                }.map { it.await() }

                val filtered = VodRepository.filterRecommendations(repository, result)
                // The filtered list is what gets cached, so a later cache hit returns the same
                // filtered rows.
                repository.rowsCacheById[genresId] = CachedValue(filtered)
                filtered
            }
        }
    }
}
