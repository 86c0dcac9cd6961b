package app.repository

import eu.obvano.data.model.RecommendationRow
import eu.obvano.data.network.model.MwRequestBody

/**
 * Fetches the current content of one homepage row.
 */
suspend fun RecommendationRepository.getHomepageRow(
        row: RecommendationRow
): RecommendationRow {
    // Only the row id is sent; the server returns the row with its current content.
    val requestBody = MwRequestBody(hashMapOf("id" to row.id))
    return recommendationEngineService.getHomepageRowV2(requestBody)
}
