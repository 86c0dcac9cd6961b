/*
 * Serves channels from the local DAO, first refetching the subscribed and locked channels from the
 * service whenever the repository's fetch time is more than five minutes old.
 */
package app.repository

import app.model.Channel
import eu.obvano.data.network.model.MwRequestBody
import java.util.concurrent.TimeUnit

class ChannelFindAllCoroutine(
  private val repository: ChannelRepository
) {

  suspend operator fun invoke(): List<Channel> {
    // Refresh the cached channels when they are older than five minutes
    if (System.currentTimeMillis() - repository.lastFetchTime > TimeUnit.MINUTES.toMillis(5)) {
      // Both flags are sent as true whatever the repository's bcastOnly setting is.
      val requestBody = MwRequestBody(
        hashMapOf<String, Any>(
          "bcastOnly" to true,
          "mcastOnly" to true
        )
      )
      val result = repository
        .channelService
        .getSubscribedAndLockedChannels(requestBody)
        .map { with(repository) { it.toChannel() } }
      repository.channelDao.insertAll(result)
      repository.lastFetchTime = System.currentTimeMillis()
    }
    // The filter uses bcastOnly and the current Ethernet state, so the result can change between
    // calls without a refetch.
    return repository.channelDao.findAll(repository.bcastOnly, repository.connectivityHelper.connectedViaEthernet)
  }

}
