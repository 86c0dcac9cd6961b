/*
 * Reads and writes RecommendationRow JSON through one delegate adapter per property, each taken
 * from the Moshi instance at construction. fromJson walks the object once, matching keys through
 * options and recording in a bit mask which defaulted properties were present. It then calls the
 * primary constructor when all of them were present. Otherwise it calls the reflective defaults
 * constructor, cached in constructorRef, so the class's own defaults fill the gaps. toJson writes
 * the six properties back in a fixed order, and the FIELD_* indices must follow the order of the
 * names in options.
 */
package eu.obvano.data.model

import app.model.ProgramImage
import app.model.ProgramType as RecommendationRowStyle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendationRowJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendationRow>() {
    /**
     * Set by the first parse that needs the defaults constructor and reused afterwards; volatile
     * so other threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<RecommendationRow>? = null

    override fun fromJson(reader: JsonReader): RecommendationRow {
        var data: List<Recommendation>? = null
        var focus: Int? = null
        var id: Long? = null
        var style: RecommendationRowStyle? = null
        var title: String? = null
        var type: ProgramImage? = null
        // Starts with every bit set. Bits 0x1 (data), 0x2 (focus), 0x8 (style), 0x10 (title) and
        // 0x20 (type) are cleared when their key is read, while 0x4 stays set because id has no
        // default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key, whose name
            // and value are then skipped.
            when (reader.selectName(options)) {
                FIELD_DATA -> {
                    data = dataAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                FIELD_FOCUS -> {
                    focus = focusAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                // A JSON null id fails here, while an absent id fails later with missingProperty.
                FIELD_ID -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                FIELD_STYLE -> {
                    style = styleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style", "style", reader)
                    mask = mask and 0x8.inv()
                }
                FIELD_TITLE -> {
                    title = titleAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                FIELD_TYPE -> {
                    // An explicit null still clears the bit, so the row keeps a null type instead
                    // of the default.
                    type = typeAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All properties with a default value were read, so the primary constructor can be used.
        if (mask == -60) {
            // -1 with 0x1, 0x2, 0x8, 0x10 and 0x20 cleared is -60. The style cast holds because
            // its bit is cleared only after a non-null read.
            return RecommendationRow(
                data = data,
                focus = focus,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                style = style as RecommendationRowStyle,
                title = title,
                type = type,
            )
        }

        // The synthetic defaults constructor fills in the properties whose bit is still set in the mask.
        val constructor = constructorRef ?: RecommendationRow::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaObjectType,
            Long::class.javaPrimitiveType,
            RecommendationRowStyle::class.java,
            String::class.java,
            ProgramImage::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // For JSON with only id and type, mask is -1 and ~0x20 = -33, so data, focus and title get
        // null and style gets Normal; the trailing null fills the marker parameter.
        return constructor.newInstance(
            data,
            focus,
            id ?: throw Util.missingProperty("id", "id", reader),
            style,
            title,
            type,
            mask,
            null,
        )
    }

    /**
     * All six names are written, but Moshi drops a name whose value is null unless the writer has
     * serializeNulls set.
     */
    override fun toJson(writer: JsonWriter, value: RecommendationRow?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("data")
        dataAdapter.toJson(writer, value.data)

        writer.name("focus")
        focusAdapter.toJson(writer, value.focus)

        writer.name("id")
        idAdapter.toJson(writer, value.id)

        writer.name("style")
        styleAdapter.toJson(writer, value.style)

        writer.name("title")
        titleAdapter.toJson(writer, value.title)

        writer.name("type")
        typeAdapter.toJson(writer, value.type)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecommendationRow)"

    /**
     * Built for the List<Recommendation> type, so each element goes through Moshi's Recommendation
     * adapter.
     */
    private val dataAdapter: JsonAdapter<List<Recommendation>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Recommendation::class.java),
            emptySet(),
            "data",
        )

    private val focusAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "focus")

    private val idAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "id")

    private val styleAdapter: JsonAdapter<RecommendationRowStyle> =
        moshi.adapter(RecommendationRowStyle::class.java, emptySet(), "style")

    private val titleAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val typeAdapter: JsonAdapter<ProgramImage?> =
        moshi.adapter(ProgramImage::class.java, emptySet(), "type")

    private val options = JsonReader.Options.of(
        "data",
        "focus",
        "id",
        "style",
        "title",
        "type",
    )

    private companion object {
        const val FIELD_DATA = 0
        const val FIELD_FOCUS = 1
        const val FIELD_ID = 2
        const val FIELD_STYLE = 3
        const val FIELD_TITLE = 4
        const val FIELD_TYPE = 5
    }
}
