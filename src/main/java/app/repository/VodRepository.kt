/*
 * Serves VOD recommendation rows and single VOD items, using in-memory caches and a local DAO. An
 * item lookup reads the DAO first and calls the VOD API only when the stored copy is missing or
 * expired, or a refresh is forced. The fetched item is stored and then read back. Row requests are
 * handed to VodHomepageFetch together with this repository. flush clears the memory caches and the
 * DAO on the IO dispatcher.
 */
package app.repository

import androidx.collection.LruCache
import app.network.api.VodApi
import app.auth.Flushable
import app.auth.IdBlacklist
import app.auth.InstallationInfo
import app.epg.VodDao
import eu.obvano.data.model.RecommendationRow
import eu.obvano.data.model.RecommendationType
import eu.obvano.data.network.model.MwRequestBody
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.model.CachedValue
import app.model.VodItem
import app.coroutines.CoroutineUtils
import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

class VodRepository(
    private val adultFilter: Boolean,
    val vodDao: VodDao,
    val vodService: VodApi,
    val deviceInfo: InstallationInfo,
    val edgeSession: IdBlacklist,
    val ioDispatcher: CoroutineDispatcher
) : Flushable {
    var cache: CachedValue<List<RecommendationRow>>? = null

    /**
     * Holds at most 4 entries keyed by a Long id and evicts the least recently used entry.
     */
    val rowCacheById = LruCache<Long, CachedValue<RecommendationRow>>(4)

    val rowsCacheById = LruCache<Long, CachedValue<List<RecommendationRow>>>(4)

    // Drops unknown recommendations (and adult ones when the filter is on), then rows left empty
    private fun filterRecommendations(rows: List<RecommendationRow>): List<RecommendationRow> {
        // For example, with adultFilter on, a row holding only a Pornhub item and an Unknown item
        // is left with empty data and dropped. With the filter off, the Pornhub item stays and the
        // row is kept. A row whose data is null also stays null here and is dropped.
        return rows.map { row -> row.copy(data = row.data?.filter { recommendation -> if (adultFilter) {
            recommendation.type != RecommendationType.Pornhub && recommendation.type != RecommendationType.Unknown && recommendation.type != RecommendationType.XVideos
        } else {
            recommendation.type != RecommendationType.Unknown
        } }) }.filter { row -> !row.data.isNullOrEmpty() }
    }

    /** The VOD homepage rows (genresId null) or the rows of one genre, cached for ten minutes. */
    @Throws(IOException::class)
    suspend operator fun invoke(genresId: Long?): List<RecommendationRow> = withContext(ioDispatcher) {
        // The withContext scope is passed to the fetch as its invoke argument.
        VodHomepageFetch(genresId, this@VodRepository)(this)
    }

    companion object {
        @JvmStatic
        fun filterRecommendations(repository: VodRepository, rows: List<RecommendationRow>) = repository.filterRecommendations(rows)
    }

    @Throws(IOException::class)
    override suspend fun flush(): Unit = withContext(ioDispatcher) {
        cache = null
            // trimToSize(-1) evicts every entry, because any cache size exceeds -1, which empties
            // both LRU caches.
            rowCacheById.trimToSize(-1)
            rowsCacheById.trimToSize(-1)
            vodDao.deleteAll()
    }

    @Throws(IOException::class)
    suspend fun findWithId(id: Long, forceRefresh: Boolean) : VodItem? = withContext(ioDispatcher) {
        val localVod = vodDao.getById(id)

        // The stored item is returned only if it exists, is not expired within the ten-minute
        // window, and forceRefresh is false.
        if (localVod != null
                && !CoroutineUtils.isExpired(localVod.timestamp, TimeUnit.MINUTES.toMillis(10))
            && !forceRefresh) {
            return@withContext localVod
        }

        val vod = vodService.getVodData(
            MwRequestBody(hashMapOf<String, Any>().apply {
                put("vodsId", id)
            })
        )

        // Person and genre lists are stored as ", "-joined names, and locked is true only for the
        // value 1.
        vodDao.insert(
            VodItem(
                vod.actors?.joinToString(", ") { person -> person.name },
                vod.categoryId,
                vod.categoryName,
                vod.description,
                vod.directors?.joinToString(", ") { person -> person.name },
                vod.duration,
                vod.episode,
                vod.follow,
                vod.genres?.joinToString(", ") { genre -> genre.name },
                vod.id,
                vod.image,
                vod.imageHeight,
                vod.imageWidth,
                vod.imdbId,
                vod.imdbRating,
                vod.locked == 1,
                vod.name,
                vod.rating,
                vod.released,
                vod.season,
                Date()
            )
        )

        // The item is read back from the DAO by the requested id, so the result is whatever the
        // DAO holds under that id after the insert.
        vodDao.getById(id)
    }

}
