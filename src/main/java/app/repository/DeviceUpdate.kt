/*
 * Sends a device update holding a region id for each DVB band. DeviceUpdate builds the request
 * body, and the DeviceRepository.update extension runs it on the repository's IO dispatcher.
 */
package app.repository

import eu.obvano.data.network.model.MwRequestBody
import kotlinx.coroutines.withContext

class DeviceUpdate(
    private val dvbCRegionsId: Long?,
    private val dvbSRegionsId: Long?,
    private val dvbTRegionsId: Long?,
    private val dvbT2RegionsId: Long?,
    private val deviceRepository: DeviceRepository,
) {
    /**
     * This runs in the caller's context, so the update extension supplies the IO dispatcher.
     */
    suspend fun update()  {
        deviceRepository.deviceService.updateDevice(MwRequestBody(hashMapOf<String, Any>().apply {

            // Region
            dvbCRegionsId?.let { put("devicesDvbCRegionsId", it) }
            dvbSRegionsId?.let { put("devicesDvbSRegionsId", it) }
            dvbTRegionsId?.let { put("devicesDvbTRegionsId", it) }
            dvbT2RegionsId?.let { put("devicesDvbT2RegionsId", it) }

            // Both identification keys are sent on every update. For example, a call with only
            // dvbTRegionsId = 5 sends devicesDvbTRegionsId = 5 plus these two keys, and with all
            // four ids null only these two keys are sent.
            put("devicesHash", deviceRepository.deviceInfo.installationId)
            put("devicesIdentification", deviceRepository.deviceInfo.deviceInfo)


        }))
    }

}

/** Saves the device's DVB region per band (null leaves a band unchanged). */
suspend fun DeviceRepository.update(dvbCRegionsId: Long?, dvbSRegionsId: Long?, dvbTRegionsId: Long?, dvbT2RegionsId: Long?) =
    withContext(ioDispatcher) { DeviceUpdate(dvbCRegionsId, dvbSRegionsId, dvbTRegionsId, dvbT2RegionsId, this@update).update() }
