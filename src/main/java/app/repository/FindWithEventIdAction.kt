/*
 * Looks up one event's recording and serves the table's copy while it is under ten minutes old.
 * Otherwise it fetches the recording by event id, stores it and reads it back.
 */
package app.repository

import app.coroutines.CoroutineUtils
import app.model.Recording
import eu.obvano.data.network.model.MwRequestBody
import java.util.concurrent.TimeUnit

class FindWithEventIdAction(private val repository: RecordingRepository, private val eventId: Long) {
    suspend operator fun invoke(): Recording? {
        val cached = repository.recordingDao.getByEventId(eventId)
        if (cached != null && !CoroutineUtils.isOlderThan(cached.timestamp, TimeUnit.MINUTES.toMillis(10L))) {
            return cached
        }
        val body = HashMap<String, Any>()
        body["epg_events_id"] = eventId
        val dto = repository.recordingService.getRecordingData(MwRequestBody(body))
        repository.recordingDao.insert(repository.toEntity(dto))
        // Reads the row back rather than returning the mapped DTO, so callers get the stored row
        // with its fresh timestamp.
        return repository.recordingDao.getByEventId(eventId)
    }
}
