/*
 * Returns the channel listed just before channelId in findAll order, running on ioDispatcher.
 */
package app.repository

import app.model.Channel
import kotlinx.coroutines.withContext

internal suspend fun ChannelRepository.findPreviousChannel(channelId: Long): Channel? =
  withContext(ioDispatcher) {
    val channels = findAll()
    val index = channels.indexOfFirst { it.id == channelId }
    // A missing id gives -1 and the first channel gives 0, so both return null.
    if (index > 0 && index < channels.size) {
      channels[index - 1]
    } else {
      null
    }
  }
