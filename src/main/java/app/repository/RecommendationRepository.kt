/*
 * Wraps the recommendation API in suspend calls that run on the given IO dispatcher, filters the
 * rows it returns, and caches some results in memory. Event recommendation rows are cached per id
 * and type in an LRU cache, and My List is held as one cached value; both are reused for ten
 * minutes. Adding to or removing from My List calls the API first and then patches the cached
 * copies locally rather than refetching. flush empties every cache, so the next reads go to the
 * API.
 */
package app.repository

import androidx.collection.LruCache
import app.auth.Flushable
import app.coroutines.CoroutineUtils.isFresh
import app.model.CachedValue
import app.model.ProgramImage
import app.network.api.RecommendationApi
import eu.obvano.data.model.CategoryWithRecommendations
import eu.obvano.data.model.MyListItem
import eu.obvano.data.model.Recommendation
import eu.obvano.data.model.RecommendationRow
import eu.obvano.data.model.RecommendationType
import eu.obvano.data.model.Stream
import eu.obvano.data.network.model.MwRequestBody
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RecommendationRepository(
    private val adultFilter: Boolean,
    val recommendationEngineService: RecommendationApi,
    val ioDispatcher: CoroutineDispatcher
) : Flushable {

    /**
     * Holds at most ten entries; past that, LruCache evicts the least recently used one.
     */
    var categoryCache = LruCache<Long, CachedValue<CategoryWithRecommendations>>(10)
    /**
     * The key pairs id with type, so the same id under two types is cached twice.
     */
    private var recommendationCache = LruCache<Pair<Long, RecommendationType>, CachedValue<List<RecommendationRow>>>(10)

    /**
     * No shown code fills this; it is cleared after an add and edited after a remove.
     */
    var cachedRecommendations: CachedValue<List<RecommendationRow>>? = null
    var cachedMyList: CachedValue<List<MyListItem>>? = null

    // Drops unknown (and, when the flag is set, adult) recommendations, then rows left without data
    fun filterRows(rows: List<RecommendationRow>) = rows.map {
        // Rows whose data is null keep null here, then the final filter drops them, along with
        // rows whose items were all removed.
        it.copy(
            data = it.data?.filter { recommendation ->
                val type = recommendation.type

                if (adultFilter) {
                    type != RecommendationType.Unknown && type != RecommendationType.XVideos && type != RecommendationType.Pornhub
                } else {
                    type != RecommendationType.Unknown
                }
            }
        )
    }.filter { !it.data.isNullOrEmpty() }

    /**
     * The API call runs before the cache patch, so if it throws, the caches stay as they were.
     */
    suspend fun addToMyList(id: Long, reminderTime: Int?, type: RecommendationType) = withContext(ioDispatcher) {
        recommendationEngineService.addToMyList(MwRequestBody(HashMap<String, Any>().also {
            it["id"] = id
            it["type"] = type
            if (reminderTime != null) {
                it["reminderTime"] = reminderTime
            }
        }))

        // With nothing cached this stays null. An item matching both id and exact type gets the
        // new reminderTime, even a null one; otherwise a new item is appended.
        cachedMyList = cachedMyList?.run {
            copy(
                value = if (value.any { it.id == id && it.type == type }) {
                    value.map {
                        if (it.id == id && it.type == type) {
                            it.copy(reminderTime = reminderTime)
                        } else {
                            it
                        }
                    }
                } else {
                    value + MyListItem(id, reminderTime, type)
                }
            )
        }

        // The row cache is dropped rather than patched after an add.
        cachedRecommendations = null
    }

    suspend fun findMyListItem(id: Long, type: RecommendationType): MyListItem? = withContext(ioDispatcher) {
        // Recordings and TV items are treated as the same entry in My List
        val types = if (type == RecommendationType.Recording || type == RecommendationType.TV) {
            listOf(RecommendationType.Recording, RecommendationType.TV)
        } else {
            listOf(type)
        }

        (cachedMyList?.takeIf {
            // The list is reused for 10 minutes (600000 ms); a missing or stale list is fetched
            // again and replaces the cache.
            isFresh(it.date, TimeUnit.MINUTES.toMillis(10))
        }?.value ?: run {
            recommendationEngineService.getMyList().also {
                cachedMyList = CachedValue(it)
            }
        }).firstOrNull { it.id == id && it.type in types }
    }

    suspend fun getEventRecommendations(id: Long, type: RecommendationType): List<RecommendationRow> = withContext(ioDispatcher) {
        // A cached empty list is still non-null, so an empty result is reused until it goes stale.
        recommendationCache[id to type]?.takeIf {
            isFresh(it.date, TimeUnit.MINUTES.toMillis(10))
        }?.value ?: run {
            // Rows are filtered before caching, so cache hits return the filtered rows.
            filterRows(
                recommendationEngineService.getEventRecommendationRows(MwRequestBody(HashMap<String, Any>().apply {
                    put("id", id)
                    put("type", type)
                }))
            ).also {
                recommendationCache.put(id to type, CachedValue(it))
            }
        }
    }

    /**
     * Not cached and not filtered; each call goes to the API.
     */
    suspend fun getPreview(id: Long, type: RecommendationType): Stream = withContext(ioDispatcher) {
        recommendationEngineService.getPreviewUrl(MwRequestBody(HashMap<String, Any>().apply {
            put("id", id)
            put("type", type)
        }))
    }

    /** What to watch after a recommendation (next episodes and related items). */
    suspend fun findNextPlaybackItems(recommendationId: Long, customerRecommendationType: RecommendationType): List<Recommendation> =
        withContext(ioDispatcher) {
            // Items come back as the API returns them, with no filtering.
            recommendationEngineService.getNextPlaybackItems(MwRequestBody(HashMap<String, Any>().apply {
                put("id", recommendationId)
                put("type", customerRecommendationType)
            }))
        }

    /** Result rows for a search text, filtered like the other rows. */
    suspend fun search(query: String): List<RecommendationRow> = withContext(ioDispatcher) {
        filterRows(recommendationEngineService.search(MwRequestBody(hashMapOf<String, Any>("query" to query))))
    }

    /**
     * May fetch My List from the API when the cached list is stale.
     */
    suspend fun isInMyList(id: Long, type: RecommendationType): Boolean = withContext(ioDispatcher) {
        findMyListItem(id, type) != null
    }

    suspend fun removeFromMyList(id: Long, type: RecommendationType) = withContext(ioDispatcher) {
        // Recordings and TV items are treated as the same entry in My List
        val types = if (type == RecommendationType.Recording || type == RecommendationType.TV) {
            listOf(RecommendationType.Recording, RecommendationType.TV)
        } else {
            listOf(type)
        }

        recommendationEngineService.removeFromMyList(MwRequestBody(HashMap<String, Any>().also {
            it["id"] = id
            // The API gets the exact type given, while the cached list below is pruned using the
            // Recording/TV pair.
            it["type"] = type
        }))

        cachedRecommendations = cachedRecommendations?.run {
            copy(
                value = value.mapNotNull {
                    // Only MyList rows lose the item, matched on id and exact type; a row left
                    // empty is removed.
                    if (it.type == ProgramImage.MyList) {
                        val data = it.data?.filter { recommendation -> recommendation.id != id || recommendation.type != type }
                        if (data.isNullOrEmpty()) {
                            null
                        } else {
                            it.copy(data = data)
                        }
                    } else {
                        it
                    }
                }
            )
        }

        cachedMyList = cachedMyList?.run {
            copy(
                value = value.filter { it.id != id || it.type !in types }
            )
        }
    }

    override suspend fun flush() {
        // trimToSize(-1) evicts until size is at most -1, which removes every entry.
        categoryCache.trimToSize(-1)
        recommendationCache.trimToSize(-1)
        cachedRecommendations = null
        cachedMyList = null
    }
}
