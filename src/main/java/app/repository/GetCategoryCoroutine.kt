/*
 * Returns a category with its filtered recommendations, using the in-memory copy while its
 * timestamp is within ten minutes, otherwise fetching it by id and caching the result under that
 * id.
 */
package app.repository

import app.model.CachedValue
import eu.obvano.data.model.CategoryWithRecommendations
import eu.obvano.data.network.model.MwRequestBody
import java.util.concurrent.TimeUnit

suspend fun RecommendationRepository.getCategory(categoryId: Long): CategoryWithRecommendations {
    val cached = categoryCache[categoryId]

    if (cached != null && cached.timestamp.isWithin(TimeUnit.MINUTES.toMillis(10))) {
        return cached.value
    }

    val requestBody = MwRequestBody(hashMapOf("categoriesId" to categoryId))

    return recommendationEngineService
        .getCategory(requestBody)
        .run { CategoryWithRecommendations(category, filterRows(recommendations)) }
        .also { categoryCache.put(categoryId, CachedValue(it)) }
}
