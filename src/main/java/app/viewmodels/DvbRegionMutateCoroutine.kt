/*
 * Emits region-selection mutations in a fixed order (SetLoading, then SetDevice, then SetRegions)
 * after a short delay. Each region of the chosen DVB network is marked selected when the device's
 * matching field equals its id, and default and none entries are prepended.
 */
package app.viewmodels

import app.viewmodels.RegionSelectionViewModel as DvbRegionSelectionViewModel

import app.home.RegionItem
import app.repository.getDvbRegions
import app.viewmodels.RegionSelectionViewModel.Mutation
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Body of the flow built by mutate(): loads the device and the regions of the selected DVB network
internal suspend fun DvbRegionSelectionViewModel.mutateDvbRegions(
    collector: FlowCollector<Mutation>
) {
    collector.emit(Mutation.SetLoading)
    delay(400)
    try {
        val device = deviceRepository.findCurrent(null)
        collector.emit(Mutation.SetDevice(device))
        // A JsonDataException here becomes an empty list, so a region list is still emitted.
        val regions = try {
            channelRepository.getDvbRegions(dvbNetwork).map { region ->
                RegionItem.RegionItemRegion(
                    isSelected = when (dvbNetwork) {
                        "TYPE_DVB_T" -> device.dvbT != null && device.dvbT == region.id
                        "TYPE_DVB_T2" -> device.dvbT2 != null && device.dvbT2 == region.id
                        "TYPE_DVB_C" -> device.dvbC != null && device.dvbC == region.id
                        "TYPE_DVB_S" -> device.dvbS != null && device.dvbS == region.id
                        else -> false
                    },
                    region = region
                )
            }
        } catch (exception: JsonDataException) {
            exception.printStackTrace()
            emptyList()
        }
        // With no regions, only a selected default entry is offered.
        val newRegions: List<RegionItem> = if (regions.isEmpty()) {
            listOf(RegionItem.RegionItemDefault(isSelected = true))
        } else {
            // Default stays selected only when no region matches. For example, dvbC = 5 and a
            // region with id 5 leave the default unselected.
            val anySelected = regions.any { it.isSelected }
            listOf(RegionItem.RegionItemDefault(isSelected = !anySelected), RegionItem.RegionItemNone) + regions
        }
        collector.emit(Mutation.SetRegions(newRegions))

    } catch (exception: Throwable) {
        exception.printStackTrace()
    }
}
