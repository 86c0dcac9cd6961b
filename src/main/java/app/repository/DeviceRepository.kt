/*
 * Fetches the current device's record from the device API on the repository's IO dispatcher. The
 * device is identified by its installation id and device info, and a Google token is added when
 * one is given.
 */
package app.repository

import app.network.api.DeviceApi
import app.auth.InstallationInfo
import eu.obvano.data.model.Device
import eu.obvano.data.network.model.MwRequestBody
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

class DeviceRepository(
    val deviceInfo: InstallationInfo,
    val deviceService: DeviceApi,
    val ioDispatcher: CoroutineDispatcher
) {

    @Throws(IOException::class)
    suspend fun findCurrent(googleToken: String?): Device = withContext(ioDispatcher) {
        deviceService.getDeviceData(MwRequestBody(hashMapOf<String, Any>().apply {
            put("devicesHash", deviceInfo.installationId)
            put("devicesIdentification", deviceInfo.deviceInfo)
            // The token key is added only for a non-null token, so a null token sends a body with
            // just the two identification keys.
            if (googleToken != null) {
                put("googleToken", googleToken)
            }
        }))
    }

}
