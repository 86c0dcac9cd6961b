/*
 * Converts Profile to and from JSON with Moshi, pairing each constructor parameter with its JSON
 * key and handing values to adapters fetched from the given Moshi once, at construction. fromJson
 * gathers values into locals and records in a bitmask which defaulted parameters were seen. It
 * then calls either the primary constructor or the Kotlin defaults constructor, which is found by
 * reflection and cached in constructorRef. toJson writes all eight keys in the same order as
 * options.
 */
package eu.obvano.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import eu.obvano.data.network.utils.ForceBoolean
import java.lang.reflect.Constructor
import java.util.Date

class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {

    /**
     * The position of each name here is the case number selectName returns in fromJson, so
     * reordering these names would route values to the wrong fields.
     */
    private val options: Options = Options.of(
        "profiles_birthday", "profiles_id",
        "profiles_protect", "image",
        "profiles_login_requires_pin", "profiles_name",
        "profiles_pin", "channels_whitelisting"
    )
    private val birthdayAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "birthday")
    private val idAdapter: JsonAdapter<Long> =
        moshi.adapter(java.lang.Long.TYPE, emptySet(), "id")
    /**
     * A single ForceBoolean-qualified adapter serves both profiles_protect and
     * profiles_login_requires_pin.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            java.lang.Boolean.TYPE, setOf(ForceBoolean()),
            "isChannelWhitelistingEnabled"
        )
    /**
     * Also used for name, since both are non-null Strings.
     */
    private val imageAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "image")
    private val pinAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "pin")
    private val whitelistedChannelIdsAdapter: JsonAdapter<List<Long>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, java.lang.Long::class.java),
            emptySet(), "whitelistedChannelIds"
        )

    @Volatile
    private var constructorRef: Constructor<Profile>? = null

    /**
     * Required values id, image and name are checked for absence only after endObject, so a
     * missing one is reported once the whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): Profile {
        var birthday: Date? = null
        var id: Long? = null
        // Booleans start at false, the same as the constructor defaults, so the !! on them below
        // cannot fail.
        var isChannelWhitelistingEnabled: Boolean? = false
        var image: String? = null
        var isPinRequired: Boolean? = false
        var name: String? = null
        var pin: String? = null
        var whitelistedChannelIds: List<Long>? = null
        // All bits start set; reading a key that has a constructor default clears that parameter's
        // bit (birthday 0, profiles_protect 2, profiles_login_requires_pin 4, profiles_pin 6,
        // channels_whitelisting 7), while required keys clear nothing.
        var constructorMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    birthday = birthdayAdapter.fromJson(reader)
                    constructorMask = constructorMask and 1.inv()
                }
                1 -> {
                    // A JSON null for a required key fails here; an absent key fails later through
                    // missingProperty.
                    id = idAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "id", "profiles_id",
                            reader
                        )
                }
                2 -> {
                    isChannelWhitelistingEnabled = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "isChannelWhitelistingEnabled",
                            "profiles_protect", reader
                        )
                    constructorMask = constructorMask and 4.inv()
                }
                3 -> {
                    image = imageAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "image", "image",
                            reader
                        )
                }
                4 -> {
                    isPinRequired = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "isPinRequired",
                            "profiles_login_requires_pin", reader
                        )
                    constructorMask = constructorMask and 16.inv()
                }
                5 -> {
                    name = imageAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "name", "profiles_name",
                            reader
                        )
                }
                6 -> {
                    pin = pinAdapter.fromJson(reader)
                    constructorMask = constructorMask and 64.inv()
                }
                7 -> {
                    // A present key with a null value is rejected even though the parameter
                    // defaults to emptyList().
                    whitelistedChannelIds = whitelistedChannelIdsAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "whitelistedChannelIds",
                            "channels_whitelisting", reader
                        )
                    constructorMask = constructorMask and 128.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF2A is -1 with bits 0, 2, 4, 6 and 7 cleared (1+4+16+64+128 = 213), so it matches
        // only when every defaulted key was present.
        if (constructorMask == 0xFFFFFF2A.toInt()) {
            // All arguments are present, so we can call the constructor directly
            return Profile(
                birthday, id ?: throw missingProperty("id", "profiles_id", reader),
                isChannelWhitelistingEnabled!!, image
                    ?: throw missingProperty("image", "image", reader),
                isPinRequired!!, name
                    ?: throw missingProperty("name", "profiles_name", reader),
                pin, whitelistedChannelIds!!
            )
        } else {
            // If, say, profiles_pin was absent, bit 6 stays set (mask 0xFFFFFF6A), and the
            // defaults constructor substitutes null for pin while taking the other arguments as
            // passed.
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val localConstructor = constructorRef ?: Profile::class.java.getDeclaredConstructor(
                Date::class.java, java.lang.Long.TYPE, java.lang.Boolean.TYPE,
                String::class.java, java.lang.Boolean.TYPE,
                String::class.java, String::class.java, List::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )!!.also { constructorRef = it }
            // Call the synthetic constructor with a mask and a null Util.DefaultContructorMarker
            return localConstructor.newInstance(
                birthday, id
                    ?: throw missingProperty("id", "profiles_id", reader),
                isChannelWhitelistingEnabled, image
                    ?: throw missingProperty("image", "image", reader),
                isPinRequired, name
                    ?: throw missingProperty("name", "profiles_name", reader),
                pin, whitelistedChannelIds, constructorMask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Profile?) {
        // Only non-null values are written; callers that need null must wrap the adapter with
        // nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profiles_birthday")
        birthdayAdapter.toJson(writer, value.birthday)
        writer.name("profiles_id")
        idAdapter.toJson(writer, value.id)
        writer.name("profiles_protect")
        booleanAdapter.toJson(writer, value.isChannelWhitelistingEnabled)
        writer.name("image")
        imageAdapter.toJson(writer, value.image)
        writer.name("profiles_login_requires_pin")
        booleanAdapter.toJson(writer, value.isPinRequired)
        writer.name("profiles_name")
        imageAdapter.toJson(writer, value.name)
        writer.name("profiles_pin")
        pinAdapter.toJson(writer, value.pin)
        writer.name("channels_whitelisting")
        whitelistedChannelIdsAdapter.toJson(writer, value.whitelistedChannelIds)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Profile)"
    }
}
