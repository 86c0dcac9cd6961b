package app.repository

import app.auth.Flushable
import app.epg.RatingDao
import app.model.ContentRating
import app.network.api.EpgRatingApi
import com.squareup.moshi.JsonDataException
import eu.obvano.data.network.model.MwRequestBody
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RatingRepository(
    val ratingDao: RatingDao,
    private val ratingService: EpgRatingApi,
    private val ioDispatcher: CoroutineDispatcher
) : Flushable {

    override suspend fun flush() {
        ratingDao.deleteAll()
    }

    /**
     * Returns the stored rating for age; on a miss, fetches its image, stores it and reads it
     * back.
     */
    suspend fun findWithAge(age: Int): ContentRating? =
        withContext(ioDispatcher) {
            // stored rating first
            ratingDao.getByAge(age)?.let { return@withContext it }

            // API: image for this rating, null when the response can't be parsed
            val imageUrl: String? = try {
                // Only a JsonDataException is swallowed; other failures propagate and nothing is
                // stored.
                ratingService.getImageByRating(
                    MwRequestBody(mapOf("rating" to age))
                )
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            }

            // Store the rating, also when no image was received
            ratingDao.insert(
                ContentRating(age, imageUrl)
            )

            // Reads back from the DAO instead of returning the built object, so the result is
            // whatever the store holds after the insert.
            ratingDao.getByAge(age)
        }
}
