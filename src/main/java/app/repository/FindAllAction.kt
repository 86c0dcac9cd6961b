/*
 * Returns recording rows held in memory on the repository. It refetches them from the API once the
 * last fetch is over five minutes old, so a lastFetchTime of zero forces a refetch.
 */
package app.repository

import eu.obvano.data.model.RecommendationRow
import java.util.concurrent.TimeUnit

class FindAllAction(private val repository: RecordingRepository) {
    suspend operator fun invoke(): List<RecommendationRow> {
        if (System.currentTimeMillis() - repository.lastFetchTime > TimeUnit.MINUTES.toMillis(5L)) {
            repository.cachedRows = repository.recordingService.getRecordingsByProfile()
            repository.lastFetchTime = System.currentTimeMillis()
        }
        return repository.cachedRows
    }
}
