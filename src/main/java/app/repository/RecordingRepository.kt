/*
 * Manages the profile's recordings: an in-memory list of recommendation rows with its fetch time,
 * a local table of single recordings, and calls to add, remove and stream them. The action classes
 * read and write this repository's public fields, so cachedRows and lastFetchTime are shared
 * state. Adding a recording clears the fetch time to force a refetch, while removing one trims the
 * cached rows directly.
 */
package app.repository

import app.auth.Flushable
import app.auth.IdBlacklist
import app.auth.InstallationInfo
import app.epg.RecordingDao
import app.model.Recording
import app.network.api.RecordingApi
import eu.obvano.data.model.RecommendationRow
import eu.obvano.data.model.Stream
import eu.obvano.data.network.model.MwRequestBody
import eu.obvano.data.network.model.RecordingDto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Date

class RecordingRepository(val recordingDao: RecordingDao, val recordingService: RecordingApi, val deviceInfo: InstallationInfo, val edgeSession: IdBlacklist, val ioDispatcher: CoroutineDispatcher) : Flushable {
    
    /**
     * Rows from the last fetch, replaced by FindAllAction and trimmed by removeRecording.
     */
    var cachedRows = emptyList<RecommendationRow>()
    /**
     * Epoch milliseconds of the last row fetch. Zero makes the next findAll refetch, since the
     * elapsed time then exceeds five minutes.
     */
    var lastFetchTime = 0L

    override suspend fun flush() {
        recordingDao.deleteAll()
        cachedRows = emptyList()
        lastFetchTime = 0L
    }

    /**
     * Stamps the entity with the current time, which FindWithEventIdAction checks against ten
     * minutes to judge freshness.
     */
    fun toEntity(dto: RecordingDto) = Recording(dto.actors, dto.categoryId, dto.episodeTitle, dto.channelId, dto.desc, dto.director, dto.end, dto.episodeNumber, dto.eventId, dto.expiration, dto.follow, dto.genre, dto.id, dto.icon, dto.iconHeight, dto.iconWidth, dto.imdbId, dto.imdbRating, dto.isDeviceTypeAllowed, dto.isPlayable, dto.origin, dto.rating, dto.released, dto.start, dto.subtitle, Date(), dto.title)

    /** The profile's recording rows, refetched when older than five minutes. */
    suspend fun findAll(): List<RecommendationRow> = withContext(ioDispatcher) { FindAllAction(this@RecordingRepository)() }

    /** The recording of an event, from the local table when under ten minutes old. */
    suspend fun findWithEventId(eventId: Long): Recording? = withContext(ioDispatcher) { FindWithEventIdAction(this@RecordingRepository, eventId)() }

    /** The stream of a recorded event. */
    suspend fun stream(eventId: Long): Stream = withContext(ioDispatcher) { RecordingStreamCoroutine(this@RecordingRepository, eventId)() }

    suspend fun addRecording(eventId: Long) = withContext(ioDispatcher) {
        val body = HashMap<String, Any>()
        body["epg_events_id"] = eventId
        val dto = recordingService.addRecording(MwRequestBody(body))
        recordingDao.insert(toEntity(dto))
        // Forces the next findAll to refetch, so the new recording shows up in the rows.
        lastFetchTime = 0L
    }

    suspend fun removeRecording(eventId: Long) = withContext(ioDispatcher) {
        val body = HashMap<String, Any>()
        body["epg_events_id"] = eventId
        recordingService.removeRecording(MwRequestBody(body))
        recordingDao.deleteByEventId(eventId)
        // Drops the removed event from every row, then drops rows left empty or with null data.
        // For example, a row holding events 5 and 7 keeps only 7 after removing 5.
        cachedRows = cachedRows.map { row ->
            row.copy(data = row.data?.filter { rec -> rec.id != eventId })
        }.filter {
            !it.data.isNullOrEmpty()
        }
    }

    suspend fun isRecorded(eventId: Long): Boolean = withContext(ioDispatcher) {
        // Goes through FindAllAction, so stale rows trigger a network fetch first. Rows with null
        // data count as not containing the event.
        withContext(ioDispatcher) { FindAllAction(this@RecordingRepository)() }.any { row ->
            row.data?.any { rec ->
                rec.id == eventId
            } ?: false
        }
    }
}
