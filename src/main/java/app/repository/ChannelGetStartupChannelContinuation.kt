/*
 * Asks the service for the startup channel, stores it in channelDao when one is returned, and
 * returns it.
 */
package app.repository

import app.model.Channel
import kotlinx.coroutines.withContext

internal suspend fun ChannelRepository.getStartupChannel(): Channel? = withContext(ioDispatcher) {
  val channel = channelService.getStartupChannel()?.toChannel()
  // A null result skips the insert and is passed back unchanged.
  if (channel != null) {
    channelDao.insert(channel)
  }
  channel
}
