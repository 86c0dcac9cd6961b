/*
 * Holds what the channel use-case classes share: the DAO cache, the channel API, the last fetch
 * time and the I/O dispatcher. A single-channel lookup checks the DAO first, falls back to the
 * network and stores what it gets. Flush empties the cache and zeroes the fetch time, so the next
 * findAll refetches.
 */
package app.repository

import app.auth.ConnectivityObserver
import app.auth.Flushable
import app.auth.IdBlacklist
import app.auth.InstallationInfo
import app.auth.RetryCounter
import app.epg.ChannelDao
import app.model.Channel
import app.network.api.ChannelApi
import eu.obvano.data.network.model.ChannelDto
import eu.obvano.data.network.model.MwRequestBody
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

class ChannelRepository(
  val bcastOnly: Boolean,
  val channelDao: ChannelDao,
  val channelService: ChannelApi,
  val broadcastSession: RetryCounter,
  val connectivityHelper: ConnectivityObserver,
  val deviceInfo: InstallationInfo,
  val edgeSession: IdBlacklist,
  val ioDispatcher: CoroutineDispatcher
) : Flushable {

  /**
   * Epoch milliseconds of the last full fetch. At zero, the five-minute check in
   * ChannelFindAllCoroutine always passes.
   */
  var lastFetchTime: Long = 0

  @Throws(IOException::class)
  override suspend fun flush() {
    withContext(ioDispatcher) {
      channelDao.deleteAll()
      lastFetchTime = 0
    }
  }

  @Throws(IOException::class)
  suspend fun findWithId(id: Long): Channel? {
    return withContext(ioDispatcher) {
      val channel = channelDao.findById(id)
      // On a cache miss the service is asked for this one id and the mapped result is stored; a
      // null response returns null and leaves the DAO unchanged.
      if (channel == null) {
        val result = channelService.getData(
          MwRequestBody(hashMapOf("channels_id" to id))
        )
        result?.let {
          val chan = result.toChannel()
          channelDao.insert(chan)
          chan
        }
      } else {
        channel
      }
    }
  }

  /** All channels of the subscription; the list is refetched when older than five minutes. */
  @Throws(IOException::class)
  suspend fun findAll(): List<Channel> = withContext(ioDispatcher) { ChannelFindAllCoroutine(this@ChannelRepository)() }

  // The DTO carries both flags as integers; 1 means set
  fun ChannelDto.toChannel(): Channel {
    return Channel(
      categoryId, catchupDuration, description, epgOffset, externalId, id, locked == 1, subscribed == 1,
      logoUrl, name, number, parentalRating, position, previewUrl, streamUrl, type
    )
  }

}
