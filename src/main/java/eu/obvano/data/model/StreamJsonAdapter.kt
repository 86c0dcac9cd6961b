/*
 * Converts JSON objects to and from Stream values with Moshi, mapping JSON names such as "audio",
 * "edgesId" and "vendors_multicast_unicast_fallback" onto the Kotlin property names. fromJson
 * reads keys in any order into local variables through a small set of shared delegate adapters.
 * Meanwhile it keeps an int bitmask of which of the eight defaulted properties actually appeared.
 * It then builds the Stream with the plain constructor when all eight were present, or otherwise
 * with the synthetic defaults constructor, which it looks up by reflection and caches on the
 * adapter. toJson writes every property back under the same JSON names in the same order. The
 * order of names in options, the bit positions in the mask and the parameter order of the
 * reflected constructor must all stay aligned with Stream's primary constructor.
 */
package eu.obvano.data.model

import player.StreamSource as ChannelSourceType
import app.model.SourceType
import app.model.StreamType
import player.SurfaceController
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import eu.obvano.data.network.utils.ForceBoolean as NullSafeBoolean
import eu.obvano.data.network.utils.ForceMap as DrmsQualifier
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to look up the delegate adapters below and is not kept as a
 * field.
 */
class StreamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Stream>() {

    /**
     * The position of each name here is what selectName returns and what the when branches in
     * fromJson match. For defaulted keys it is also the bit cleared in mask: index 7,
     * "vendors_multicast_unicast_fallback", clears 0x80, which is 1 shl 7. Inserting or reordering
     * a name shifts every branch and bit after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adVmap",
        "allowedTracks",
        "audio",
        "bbToken",
        "broadcast_parameters",
        "drms",
        "edgesId",
        "vendors_multicast_unicast_fallback",
        "vendors_buffer_for_multicast_playback_ms",
        "follow",
        "access_unit_delimiters",
        "hasCeaCaptions",
        "interlaced",
        "live",
        "isPinProtected",
        "allowSeek",
        "liveWindowDuration",
        "offset",
        "manifestType",
        "marlin",
        "marlinContentId",
        "previewDuration",
        "remoteChannelsUnicastId",
        "sourceType",
        "streamType",
        "subtitle",
        "thumbnails",
        "type",
        "url",
        "videoProfiles",
    )

    /**
     * Despite its name, this adapter serves every String? property: adVmapUrl, allowedTracks,
     * bbToken, marlinContentId and url. A JSON null yields null.
     */
    private val adVmapUrlAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "adVmapUrl")
    /**
     * Reused for both audios and subtitles, since both are List<Track>.
     */
    private val audiosAdapter = moshi.adapter<List<Track>>(
        Types.newParameterizedType(List::class.java, Track::class.java),
        emptySet(),
        "audios"
    )
    private val broadcastParametersAdapter = moshi.adapter<BroadcastParameters>(
        BroadcastParameters::class.java,
        emptySet(),
        "broadcastParameters"
    )

    /**
     * Looked up with the qualifier annotation imported as DrmsQualifier, so Moshi returns whatever
     * adapter is registered for that qualifier rather than the plain map adapter.
     */
    private val drmsAdapter = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        setOf(DrmsQualifier()),
        "drms"
    )
    /**
     * Serves all three Long? properties: edgeId, fallbackToUnicastDuration and
     * remoteChannelUnicastId. javaObjectType asks for boxed Long so that null can be represented.
     */
    private val edgeIdAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "edgeId")
    /**
     * Serves every Int? property: bufferForMulticastPlaybackMs, follow, liveWindowDuration, offset
     * and previewDuration.
     */
    private val bufferForMulticastPlaybackMsAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "bufferForMulticastPlaybackMs")
    /**
     * Unqualified Boolean adapter for the plain flags. It can return null for a JSON null, which
     * fromJson turns into an unexpectedNull error.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "hasAccessUnitDelimiters")
    /**
     * Used only for isPinProtected and isMarlin, and looked up with the qualifier imported as
     * NullSafeBoolean, so a separately registered adapter handles those two keys.
     */
    private val nullSafeBooleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.java,
        setOf(NullSafeBoolean()),
        "isPinProtected"
    )
    private val manifestTypeAdapter = moshi.adapter<StreamType?>(StreamType::class.java, emptySet(), "manifestType")
    /**
     * Watch the import aliases: sourceType is read as player.StreamSource (aliased
     * ChannelSourceType), while the next adapter reads app.model.SourceType for the streamType
     * property.
     */
    private val sourceTypeAdapter = moshi.adapter<ChannelSourceType>(ChannelSourceType::class.java, emptySet(), "sourceType")
    private val streamTypeAdapter = moshi.adapter<SourceType>(SourceType::class.java, emptySet(), "streamType")
    private val thumbnailsManifestAdapter = moshi.adapter<ThumbnailsManifest?>(ThumbnailsManifest::class.java, emptySet(), "thumbnailsManifest")
    private val typeAdapter = moshi.adapter<SurfaceController>(SurfaceController::class.java, emptySet(), "type")
    private val videoProfilesAdapter = moshi.adapter<List<VideoProfile>>(Types.newParameterizedType(List::class.java, VideoProfile::class.java), emptySet(), "videoProfiles")

    @Volatile
    private var constructorCache: Constructor<Stream>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Stream)"

    /**
     * Unknown keys are skipped, and a repeated key overwrites the earlier value. A JSON null on a
     * required key throws at once, while a required key that never appears throws missingProperty
     * only after the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): Stream {
        // The reader must be positioned at an object, otherwise Moshi fails here before any field
        // is read.
        reader.beginObject()

        // Locals start as null or false. For nullable properties without a mask bit, null is also
        // the final value when the key is absent.
        var adVmapUrl: String? = null
        var allowedTracks: String? = null
        var audios: List<Track>? = null
        var bbToken: String? = null
        var broadcastParameters: BroadcastParameters? = null
        var drms: Map<String, String>? = null
        var edgeId: Long? = null
        var fallbackToUnicastDuration: Long? = null
        var bufferForMulticastPlaybackMs: Int? = null
        var follow: Int? = null
        // This false is only a placeholder. If the key is absent its mask bit stays set, and the
        // defaults constructor substitutes Stream's own default instead.
        var hasAccessUnitDelimiters = false
        var hasCeaCaptions = false
        var isInterlaced = false
        var isLive: Boolean? = null
        var isPinProtected = false
        var isSeekAllowed: Boolean? = null
        var liveWindowDuration: Int? = null
        var offset: Int? = null
        var manifestType: StreamType? = null
        var isMarlin = false
        var marlinContentId: String? = null
        var previewDuration: Int? = null
        var remoteChannelUnicastId: Long? = null
        var sourceType: ChannelSourceType? = null
        var streamType: SourceType? = null
        var subtitles: List<Track>? = null
        var thumbnailsManifest: ThumbnailsManifest? = null
        var type: SurfaceController? = null
        var url: String? = null
        var videoProfiles: List<VideoProfile>? = null
        // Starts with all 32 bits set. Reading a defaulted key clears the bit at its option index,
        // and the bits still set tell the synthetic constructor which parameters to default.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 because the name is not in options. The name must be
                    // consumed before skipValue can discard its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> adVmapUrl = adVmapUrlAdapter.fromJson(reader)
                1 -> allowedTracks = adVmapUrlAdapter.fromJson(reader)
                2 -> {
                    audios = audiosAdapter.fromJson(reader)
                    // Only an explicit JSON null reaches this throw. A missing "audio" key is
                    // caught later by missingProperty.
                    audios ?: throw Util.unexpectedNull("audios", "audio", reader)
                }
                3 -> bbToken = adVmapUrlAdapter.fromJson(reader)
                4 -> broadcastParameters = broadcastParametersAdapter.fromJson(reader)
                5 -> {
                    drms = drmsAdapter.fromJson(reader)
                    drms ?: throw Util.unexpectedNull("drms", "drms", reader)
                }
                6 -> edgeId = edgeIdAdapter.fromJson(reader)
                7 -> {
                    // The bit is cleared even when the value read is null, because presence of the
                    // key, not its value, decides whether Stream's default is used.
                    fallbackToUnicastDuration = edgeIdAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> bufferForMulticastPlaybackMs = bufferForMulticastPlaybackMsAdapter.fromJson(reader)
                9 -> follow = bufferForMulticastPlaybackMsAdapter.fromJson(reader)
                10 -> {
                    hasAccessUnitDelimiters = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasAccessUnitDelimiters", "access_unit_delimiters", reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    hasCeaCaptions = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasCeaCaptions", "hasCeaCaptions", reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    isInterlaced = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isInterlaced", "interlaced", reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    isLive = booleanAdapter.fromJson(reader)
                    isLive ?: throw Util.unexpectedNull("isLive", "live", reader)
                }
                14 -> {
                    // The qualified adapter's result is still null-checked, because isPinProtected
                    // is a non-null Boolean in Stream.
                    isPinProtected = nullSafeBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPinProtected", "isPinProtected", reader)
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    isSeekAllowed = booleanAdapter.fromJson(reader)
                    isSeekAllowed ?: throw Util.unexpectedNull("isSeekAllowed", "allowSeek", reader)
                }
                16 -> liveWindowDuration = bufferForMulticastPlaybackMsAdapter.fromJson(reader)
                17 -> offset = bufferForMulticastPlaybackMsAdapter.fromJson(reader)
                18 -> manifestType = manifestTypeAdapter.fromJson(reader)
                19 -> {
                    isMarlin = nullSafeBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isMarlin", "marlin", reader)
                    mask = mask and 0x80000.inv()
                }
                20 -> marlinContentId = adVmapUrlAdapter.fromJson(reader)
                21 -> {
                    previewDuration = bufferForMulticastPlaybackMsAdapter.fromJson(reader)
                    mask = mask and 0x200000.inv()
                }
                22 -> remoteChannelUnicastId = edgeIdAdapter.fromJson(reader)
                23 -> {
                    sourceType = sourceTypeAdapter.fromJson(reader)
                    sourceType ?: throw Util.unexpectedNull("sourceType", "sourceType", reader)
                    // sourceType is required to be non-null when present, but because it has its
                    // own mask bit, an absent key lets Stream's default supply it instead of
                    // raising missingProperty.
                    mask = mask and 0x800000.inv()
                }
                24 -> {
                    streamType = streamTypeAdapter.fromJson(reader)
                    streamType ?: throw Util.unexpectedNull("streamType", "streamType", reader)
                }
                25 -> {
                    // subtitles are read from the JSON name "subtitle" through the same Track list
                    // adapter as audios.
                    subtitles = audiosAdapter.fromJson(reader)
                    subtitles ?: throw Util.unexpectedNull("subtitles", "subtitle", reader)
                }
                // An absent or null "thumbnails" key leaves thumbnailsManifest null.
                26 -> thumbnailsManifest = thumbnailsManifestAdapter.fromJson(reader)
                27 -> {
                    type = typeAdapter.fromJson(reader)
                    type ?: throw Util.unexpectedNull("type", "type", reader)
                }
                28 -> url = adVmapUrlAdapter.fromJson(reader)
                29 -> {
                    videoProfiles = videoProfilesAdapter.fromJson(reader)
                    videoProfiles ?: throw Util.unexpectedNull("videoProfiles", "videoProfiles", reader)
                }
            }
        }
        // Consumes the closing brace. All missing-property checks below run only after the whole
        // object has been read.
        reader.endObject()

        // -11033729 is -1 with bits 0x80, 0x400, 0x800, 0x1000, 0x4000, 0x80000, 0x200000 and
        // 0x800000 cleared, since their sum is 11033728. mask equals it only when all eight
        // defaulted keys were present, so the plain constructor can be called without reflection.
        if (mask == -11033729) {
            // The cast of sourceType cannot fail in this branch: bit 0x800000 is cleared only
            // after the sourceType null check has passed.
            @Suppress("UNCHECKED_CAST")
            return Stream(
                adVmapUrl = adVmapUrl,
                allowedTracks = allowedTracks,
                audios = audios ?: throw Util.missingProperty("audios", "audio", reader),
                bbToken = bbToken,
                broadcastParameters = broadcastParameters,
                drms = drms ?: throw Util.missingProperty("drms", "drms", reader),
                edgeId = edgeId,
                fallbackToUnicastDuration = fallbackToUnicastDuration,
                bufferForMulticastPlaybackMs = bufferForMulticastPlaybackMs,
                follow = follow,
                hasAccessUnitDelimiters = hasAccessUnitDelimiters,
                hasCeaCaptions = hasCeaCaptions,
                isInterlaced = isInterlaced,
                isLive = isLive ?: throw Util.missingProperty("isLive", "live", reader),
                isPinProtected = isPinProtected,
                isSeekAllowed = isSeekAllowed ?: throw Util.missingProperty("isSeekAllowed", "allowSeek", reader),
                liveWindowDuration = liveWindowDuration,
                offset = offset,
                manifestType = manifestType,
                isMarlin = isMarlin,
                marlinContentId = marlinContentId,
                previewDuration = previewDuration,
                remoteChannelUnicastId = remoteChannelUnicastId,
                sourceType = sourceType as ChannelSourceType,
                streamType = streamType ?: throw Util.missingProperty("streamType", "streamType", reader),
                subtitles = subtitles ?: throw Util.missingProperty("subtitles", "subtitle", reader),
                thumbnailsManifest = thumbnailsManifest,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                url = url,
                videoProfiles = videoProfiles ?: throw Util.missingProperty("videoProfiles", "videoProfiles", reader)
            )
        } else {
            // The argument types must match Stream's synthetic defaults constructor exactly. That
            // means the thirty property types in declaration order, with Boolean.TYPE for
            // primitive booleans and boxed classes for nullable numbers, followed by the Int mask
            // and the marker class. For example, JSON without "marlin" leaves bit 19 set, making
            // mask -11033729 + 524288 = -10509441, so this path is taken.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorCache ?: Stream::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                BroadcastParameters::class.java,
                Map::class.java,
                java.lang.Long::class.java,
                java.lang.Long::class.java,
                java.lang.Integer::class.java,
                java.lang.Integer::class.java,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE,
                java.lang.Integer::class.java,
                java.lang.Integer::class.java,
                StreamType::class.java,
                java.lang.Boolean.TYPE,
                String::class.java,
                java.lang.Integer::class.java,
                java.lang.Long::class.java,
                ChannelSourceType::class.java,
                SourceType::class.java,
                List::class.java,
                ThumbnailsManifest::class.java,
                SurfaceController::class.java,
                String::class.java,
                List::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorCache = it }

            // Absent defaulted properties are passed as their local placeholders, and the
            // constructor replaces each one whose mask bit is set with Stream's default. Required
            // properties still throw missingProperty first. The trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                adVmapUrl,
                allowedTracks,
                audios ?: throw Util.missingProperty("audios", "audio", reader),
                bbToken,
                broadcastParameters,
                drms ?: throw Util.missingProperty("drms", "drms", reader),
                edgeId,
                fallbackToUnicastDuration,
                bufferForMulticastPlaybackMs,
                follow,
                hasAccessUnitDelimiters,
                hasCeaCaptions,
                isInterlaced,
                isLive ?: throw Util.missingProperty("isLive", "live", reader),
                isPinProtected,
                isSeekAllowed ?: throw Util.missingProperty("isSeekAllowed", "allowSeek", reader),
                liveWindowDuration,
                offset,
                manifestType,
                isMarlin,
                marlinContentId,
                previewDuration,
                remoteChannelUnicastId,
                sourceType,
                streamType ?: throw Util.missingProperty("streamType", "streamType", reader),
                subtitles ?: throw Util.missingProperty("subtitles", "subtitle", reader),
                thumbnailsManifest,
                type ?: throw Util.missingProperty("type", "type", reader),
                url,
                videoProfiles ?: throw Util.missingProperty("videoProfiles", "videoProfiles", reader),
                mask,
                null
            )
        }
    }

    /**
     * Writes all thirty properties in option order under their JSON names, including the nullable
     * ones. Whether a null is emitted or its name dropped depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value: Stream?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adVmap")
        adVmapUrlAdapter.toJson(writer, value.adVmapUrl)
        writer.name("allowedTracks")
        adVmapUrlAdapter.toJson(writer, value.allowedTracks)
        writer.name("audio")
        audiosAdapter.toJson(writer, value.audios)
        writer.name("bbToken")
        adVmapUrlAdapter.toJson(writer, value.bbToken)
        writer.name("broadcast_parameters")
        broadcastParametersAdapter.toJson(writer, value.broadcastParameters)
        writer.name("drms")
        // drms is written through the same qualified map adapter that reads it, so the round trip
        // uses one conversion.
        drmsAdapter.toJson(writer, value.drms)
        writer.name("edgesId")
        edgeIdAdapter.toJson(writer, value.edgeId)
        writer.name("vendors_multicast_unicast_fallback")
        edgeIdAdapter.toJson(writer, value.fallbackToUnicastDuration)
        writer.name("vendors_buffer_for_multicast_playback_ms")
        bufferForMulticastPlaybackMsAdapter.toJson(writer, value.bufferForMulticastPlaybackMs)
        writer.name("follow")
        bufferForMulticastPlaybackMsAdapter.toJson(writer, value.follow)
        writer.name("access_unit_delimiters")
        booleanAdapter.toJson(writer, value.hasAccessUnitDelimiters)
        writer.name("hasCeaCaptions")
        booleanAdapter.toJson(writer, value.hasCeaCaptions)
        writer.name("interlaced")
        booleanAdapter.toJson(writer, value.isInterlaced)
        writer.name("live")
        booleanAdapter.toJson(writer, value.isLive)
        writer.name("isPinProtected")
        // Both flags read with the qualified adapter, isPinProtected and isMarlin, are written
        // with it as well.
        nullSafeBooleanAdapter.toJson(writer, value.isPinProtected)
        writer.name("allowSeek")
        booleanAdapter.toJson(writer, value.isSeekAllowed)
        writer.name("liveWindowDuration")
        bufferForMulticastPlaybackMsAdapter.toJson(writer, value.liveWindowDuration)
        writer.name("offset")
        bufferForMulticastPlaybackMsAdapter.toJson(writer, value.offset)
        writer.name("manifestType")
        manifestTypeAdapter.toJson(writer, value.manifestType)
        writer.name("marlin")
        nullSafeBooleanAdapter.toJson(writer, value.isMarlin)
        writer.name("marlinContentId")
        adVmapUrlAdapter.toJson(writer, value.marlinContentId)
        writer.name("previewDuration")
        bufferForMulticastPlaybackMsAdapter.toJson(writer, value.previewDuration)
        writer.name("remoteChannelsUnicastId")
        edgeIdAdapter.toJson(writer, value.remoteChannelUnicastId)
        writer.name("sourceType")
        sourceTypeAdapter.toJson(writer, value.sourceType)
        writer.name("streamType")
        streamTypeAdapter.toJson(writer, value.streamType)
        writer.name("subtitle")
        // subtitles are written under "subtitle" with the shared Track list adapter, mirroring
        // fromJson.
        audiosAdapter.toJson(writer, value.subtitles)
        writer.name("thumbnails")
        thumbnailsManifestAdapter.toJson(writer, value.thumbnailsManifest)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("url")
        adVmapUrlAdapter.toJson(writer, value.url)
        writer.name("videoProfiles")
        videoProfilesAdapter.toJson(writer, value.videoProfiles)
        writer.endObject()
    }
}
