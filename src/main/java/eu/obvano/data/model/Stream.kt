/*
 * Holds one playable stream description that a Moshi-generated adapter parses from JSON, and
 * derives playback values from it at construction. The allowed-track restriction sets a pixel
 * ceiling that filters the video profiles, and the largest and smallest video sizes come only from
 * the profiles that pass. The follow and offset seconds feed both the timeshift window and the
 * buffer duration, and the buffer duration is then added to the preview length. Default audio and
 * subtitle tracks and the Widevine entry are picked from the parsed lists and map.
 */
package eu.obvano.data.model

import android.util.Size
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.obvano.data.network.utils.ForceBoolean
import eu.obvano.data.network.utils.ForceMap
import java.util.concurrent.TimeUnit
import app.model.SourceType
import player.StreamSource
import app.model.StreamType
import player.SurfaceController

@JsonClass(generateAdapter = true)
data class Stream(
    @JvmField
    @Json(name = "adVmap") val adVmapUrl: String?,
    val allowedTracks: String?,
    @JvmField
    @Json(name = "audio") val audios: List<Track>,
    @JvmField
    val bbToken: String?,
    @JvmField
    @Json(name = "broadcast_parameters") val broadcastParameters: BroadcastParameters?,
    @ForceMap val drms: Map<String, String>,
    @JvmField
    @Json(name = "edgesId") val edgeId: Long?,
    @Json(name = "vendors_multicast_unicast_fallback") val fallbackToUnicastDuration: Long? = 5L,
    @JvmField
    @Json(name = "vendors_buffer_for_multicast_playback_ms") val bufferForMulticastPlaybackMs: Int?,
    @JvmField
    val follow: Int?,
    @JvmField
    @Json(name = "access_unit_delimiters") val hasAccessUnitDelimiters: Boolean = true,
    @JvmField
    val hasCeaCaptions: Boolean = false,
    @JvmField
    @Json(name = "interlaced") val isInterlaced: Boolean = false,
    @Json(name = "live") val isLive: Boolean,
    @ForceBoolean val isPinProtected: Boolean = false,
    @Json(name = "allowSeek") val isSeekAllowed: Boolean,
    val liveWindowDuration: Int?,
    @JvmField
    val offset: Int?,
    @JvmField
    val manifestType: StreamType?,
    @JvmField
    @ForceBoolean @Json(name = "marlin") val isMarlin: Boolean = false,
    @JvmField
    val marlinContentId: String?,
    val previewDuration: Int? = null,
    @JvmField
    @Json(name = "remoteChannelsUnicastId") val remoteChannelUnicastId: Long?,
    val sourceType: StreamSource = StreamSource.Unknown,
    @JvmField
    val streamType: SourceType,
    @JvmField
    @Json(name = "subtitle") val subtitles: List<Track>,
    @Json(name = "thumbnails") val thumbnailsManifest: ThumbnailsManifest?,
    @JvmField
    @Json(name = "type") val type: SurfaceController,
    @JvmField
    val url: String?,
    @JvmField
    val videoProfiles: List<VideoProfile>
) {
    // Largest pixel count a video profile may have under the allowed track restriction
    private val maxPixels = when (allowedTracks) {
        "SD_ONLY" -> 768L * 576
        "SD_HD" -> 1920L * 1080
        "SD_UHD1" -> 3840L * 2304
        else -> Long.MAX_VALUE
    }
    // Profiles whose pixel count exceeds maxPixels are dropped; with "SD_HD", a 3840x2160 profile
    // (8,294,400 pixels) exceeds 2,073,600 and is removed.
    @JvmField
    val supportedVideoProfiles = videoProfiles.filter { it.width * it.height <= maxPixels }

    // The first track flagged as default wins, and the result is null if no track is flagged.
    @JvmField
    val selectedAudioTrack = audios.find { it.isDefault }
    @JvmField
    val selectedSubtitleTrack = subtitles.find { it.isDefault }

    // Converts seconds from JSON to milliseconds; the default of 5 gives 5000 ms when the key is
    // absent.
    @JvmField
    val fallbackToUnicastDurationMs = fallbackToUnicastDuration?.let { TimeUnit.SECONDS.toMillis(it) }

    val liveWindowDurationMs = liveWindowDuration?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }

    // When no profile passes the filter, both this and minVideoSize fall back to Int.MAX_VALUE in
    // each dimension.
    @JvmField
    val maxVideoSize = supportedVideoProfiles
        .maxByOrNull { it.width * it.height }
        ?.let { Size(it.width, it.height) } ?: Size(Int.MAX_VALUE, Int.MAX_VALUE)
    val minVideoSize = supportedVideoProfiles
        .minByOrNull { it.width * it.height }
        ?.let { Size(it.width, it.height) } ?: Size(Int.MAX_VALUE, Int.MAX_VALUE)

    // Recordings get 0. Otherwise a positive follow takes priority over offset, so follow=30 gives
    // 30000 ms. With neither value positive, the result is -1.
    val timeshiftWindowMs: Long = when {
        type == SurfaceController.Recording -> 0L
        follow != null && follow > 0 -> TimeUnit.SECONDS.toMillis(follow.toLong())
        offset != null && offset > 0 -> TimeUnit.SECONDS.toMillis(offset.toLong())
        else -> -1L
    }

    // Uses the same follow-before-offset priority as timeshiftWindowMs, but Live streams get 0 and
    // the no-value case gives 0 rather than -1.
    val bufferDurationMs: Long = when {
        type == SurfaceController.Live -> 0L
        follow != null && follow > 0 -> TimeUnit.SECONDS.toMillis(follow.toLong())
        offset != null && offset > 0 -> TimeUnit.SECONDS.toMillis(offset.toLong())
        else -> 0L
    }

    // The preview end is shifted by the buffer, so previewDuration 60 with follow 30 on a non-live
    // stream gives 90000 ms.
    val previewEndMs: Long? = previewDuration?.let {
        TimeUnit.SECONDS.toMillis(it.toLong()) + bufferDurationMs
    }

    // Null when the map has no entry under the Widevine key system name.
    @JvmField
    val widevineDrm = drms["com.widevine.alpha"]
}
