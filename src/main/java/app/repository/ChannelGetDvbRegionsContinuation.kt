/*
 * Fetches the DVB region id/name pairs for one network from the channel service and returns them
 * as DvbRegion objects sorted by id.
 */
package app.repository

import app.model.DvbRegion
import eu.obvano.data.network.model.MwRequestBody
import kotlinx.coroutines.withContext

internal suspend fun ChannelRepository.getDvbRegions(dvbRegionNetwork: String) =
  withContext(ioDispatcher) {
    channelService.getDvbRegionPairs(MwRequestBody(hashMapOf<String, Any?>().apply {
      put("dvbRegionsNetwork", dvbRegionNetwork)
    }))
      .entries
      .map { (k, v) -> DvbRegion(k.toLong(), v) }
      .sortedWith(DvbRegionComparator())
  }
