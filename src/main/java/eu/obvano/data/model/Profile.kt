/*
 * Holds one user profile, read from JSON through its generated Moshi adapter and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel are a pair: the
 * reader must take fields in exactly the order and encoding the writer used. So a new constructor
 * field must be added at the same position in both, or every later field is misread.
 */
package eu.obvano.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.obvano.data.network.utils.ForceBoolean
import java.util.Date

@JsonClass(generateAdapter = true)
@Keep
data class Profile(
    @Json(name = "profiles_birthday")
    val birthday: Date? = null,
    @Json(name = "profiles_id")
    val id: Long,
    @Json(name = "profiles_protect")
    @ForceBoolean
    val isChannelWhitelistingEnabled: Boolean = false,
    val image: String,
    @Json(name = "profiles_login_requires_pin")
    @ForceBoolean
    val isPinRequired: Boolean = false,
    @Json(name = "profiles_name")
    val name: String,
    @Json(name = "profiles_pin")
    val pin: String? = null,
    @Json(name = "channels_whitelisting")
    val whitelistedChannelIds: List<Long> = emptyList()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Profile> {
            // Reverses writeToParcel: booleans come back from 0/1 ints, and image and name are
            // asserted non-null because the class declares them as non-null Strings.
            override fun createFromParcel(parcel: Parcel): Profile {
                return Profile(
                    birthday = parcel.readSerializable() as Date?,
                    id = parcel.readLong(),
                    isChannelWhitelistingEnabled = parcel.readInt() != 0,
                    image = parcel.readString()!!,
                    isPinRequired = parcel.readInt() != 0,
                    name = parcel.readString()!!,
                    pin = parcel.readString(),
                    whitelistedChannelIds = mutableListOf<Long>().apply {
                        // The count written before the ids sets how many longs are read; a count
                        // of 2 yields a two-element list, and 0 yields an empty list.
                        repeat(parcel.readInt()) {
                            add(parcel.readLong())
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Profile?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(birthday)
        out.writeLong(id)
        out.writeInt(if (isChannelWhitelistingEnabled) 1 else 0)
        out.writeString(image)
        out.writeInt(if (isPinRequired) 1 else 0)
        out.writeString(name)
        out.writeString(pin)
        // The length prefix lets the reader know how many longs follow, so an empty list writes
        // only 0.
        out.writeInt(whitelistedChannelIds.size)
        for (channelId in whitelistedChannelIds) {
            out.writeLong(channelId)
        }
    }
}
