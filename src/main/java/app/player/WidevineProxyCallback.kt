/*
 * ExoPlayer DRM callback that sends Widevine license and provisioning requests through the app's
 * backends. updateBaseUrl must run before the first key request, because proxyService is lateinit
 * and is created only there from the shared Retrofit builder. Key requests wrap the DRM data with
 * device identity, timing, offline state and sequence number, then block on the proxy call and
 * decode the returned license. Provisioning takes the key query parameter from the default URL and
 * posts the signed request through the device API.
 */
package app.player

import android.util.Base64
import android.net.Uri
import app.auth.InstallationInfo
import app.network.api.DeviceApi
import app.network.api.WidevineProxyApi
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.MediaDrmCallback
import eu.obvano.data.model.WidevineProxyBody
import eu.obvano.data.network.model.MwRequestBody
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit
import java.util.UUID

class WidevineProxyCallback(
    private val retrofitBuilder: Retrofit.Builder,
    private val deviceService: DeviceApi,
    private val deviceInfo: InstallationInfo
) : MediaDrmCallback {
    /**
     * Read and written only under the lock in updateBaseUrl, so calling it with the same URL twice
     * keeps the existing service.
     */
    private var currentUrl: String? = null
    private lateinit var proxyService: WidevineProxyApi

    /**
     * These volatile fields can be set from other threads, and each key request reads them once
     * when building its body.
     */
    @JvmField
    @Volatile
    var lastTimestamp: Long? = null

    @Volatile
    var sequenceNumber: Long? = null

    @Volatile
    var isOfflineMode: Boolean = false

    // Rebuilds the proxy service only when the base URL actually changes.
    fun updateBaseUrl(url: String) {
        synchronized(this) {
            if (currentUrl != url) {
                currentUrl = url
                // Retrofit requires a base URL that ends in '/', so a url "a" becomes "a/". This
                // changes the injected builder itself.
                retrofitBuilder.baseUrl("$url/")
                val retrofit = retrofitBuilder
                    .build()

                proxyService = retrofit
                    .create(WidevineProxyApi::class.java)
            }
        }
    }

    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        val deviceHash = deviceInfo.installationId
        val deviceFingerprint = deviceInfo.deviceInfo
        val widevineLicenseKey = request.data
        // A missing timestamp is sent as 0.
        val timeSinceStartup = lastTimestamp ?: 0L
        val offline = isOfflineMode

        // The DRM payload is Base64-encoded with the URL-safe alphabet, and the response license
        // is decoded with DEFAULT.
        val body = WidevineProxyBody(
            deviceHash,
            deviceFingerprint,
            timeSinceStartup,
            offline,
            0L,
            Base64.encodeToString(widevineLicenseKey, Base64.URL_SAFE),
            sequenceNumber,
            "2.4.3"
        )

        // runBlocking holds the calling thread until the suspend call returns, and any exception
        // from it propagates to the caller.
        return runBlocking {
            val response = proxyService.proxyWidevineRequest(body)
            Base64.decode(response.license, Base64.DEFAULT)
        }
    }

    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray {
        val defaultUrl = request.defaultUrl
        val uri = Uri.parse(defaultUrl)
        // A default URL without a key parameter throws IllegalStateException with this message.
        val key = checkNotNull(uri.getQueryParameter("key")) {
            "Unable to retreive 'key' parameter"
        }

        val params =
            hashMapOf<String, Any>(
                "key" to key,
                "signedRequest" to Util.fromUtf8Bytes(request.data)
            )

        return runBlocking {
            val body = MwRequestBody(params)
            val response = deviceService.getWidevineProvisioning(body)
            response.toByteArray()
        }
    }
}
