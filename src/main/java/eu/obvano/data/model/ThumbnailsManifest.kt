package eu.obvano.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.concurrent.TimeUnit
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
data class ThumbnailsManifest(
    @JvmField
    @Json(name = "url") val folderUrl: String,
    @JvmField
    val formula: ThumbnailsManifestFormula,
    @JvmField
    @Transient val timestamp: Long = System.currentTimeMillis(),
    @JvmField
    val uptime: Long = 0
) {
    /**
     * Uptime in seconds, advanced by the time elapsed since [timestamp]; 0 when no uptime is known.
     */
    fun currentUptimeSeconds(): Long {
        return if (uptime > 0) {
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - timestamp) + uptime
        } else {
            0
        }
    }
}
