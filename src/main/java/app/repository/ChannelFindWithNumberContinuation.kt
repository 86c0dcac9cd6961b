package app.repository

import app.model.Channel
import eu.obvano.data.network.model.MwRequestBody
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

internal suspend fun ChannelRepository.findWithNumber(number: Int): Channel? = withContext(ioDispatcher) {
  val channel = channelDao.findByNumber(number)

  // When the number is unknown locally, refresh the channel list from the server at most every five minutes.
  if (channel == null && (System.currentTimeMillis() - lastFetchTime) > TimeUnit.MINUTES.toMillis(5)) {
    val channels = channelService.getSubscribedAndLockedChannels(MwRequestBody(emptyMap<String, Any>()))
      .map { it.toChannel() }

    channelDao.insertAll(channels)
    lastFetchTime = System.currentTimeMillis()
    // The lookup is repeated after the refresh; it is still null if the server has no channel with
    // this number.
    channelDao.findByNumber(number)
  } else channel
}
