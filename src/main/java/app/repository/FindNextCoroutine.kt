package app.repository

import app.model.Channel
import kotlinx.coroutines.withContext

class FindNextCoroutine(
  private val repository: ChannelRepository,
  private val channelId: Long
) {

  suspend operator fun invoke(): Channel? {
    val channels = withContext(repository.ioDispatcher) {
      ChannelFindAllCoroutine(repository).invoke()
    }
    val index = channels.indexOfFirst { it.id == channelId }
    // Returns null when the id is not found (index -1) or when it is the last channel, so the list
    // never wraps around. For example, with 3 channels only indexes 0 and 1 have a next channel.
    return if (index in 0 until (channels.size - 1)) {
      channels[index + 1]
    } else null
  }

}

/** The channel after [channelId] in the channel list, or null at the end. */
suspend fun ChannelRepository.findNext(channelId: Long): Channel? = FindNextCoroutine(this, channelId)()
