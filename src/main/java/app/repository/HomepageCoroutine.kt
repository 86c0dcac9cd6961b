/*
 * Builds the homepage by fetching the row list and loading each row's content concurrently on
 * ioDispatcher, then filters the rows and caches them for ten minutes.
 */
package app.repository

import app.model.CachedValue
import eu.obvano.data.model.RecommendationRow
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun RecommendationRepository.getHomepage(): List<RecommendationRow> = coroutineScope {
    val cached = cachedRecommendations

    if (cached != null && cached.timestamp.isWithin(TimeUnit.MINUTES.toMillis(10))) {
        return@coroutineScope cached.value
    }

    val result = recommendationEngineService
        .getHomepageV2()
        .map { async(ioDispatcher) { getHomepageRow(it) } }
        .run { filterRows(map { it.await() }) }
        .also { cachedRecommendations = CachedValue(it) }

    result
}
