/*
 * Fetches homepage rows from the recommendation engine service on the IO dispatcher.
 */
package app.repository

import kotlinx.coroutines.withContext

internal suspend fun RecommendationRepository.getAtvHomepageRows() =
    withContext(ioDispatcher) {
        recommendationEngineService.getAtvHomepageRows()
    }
