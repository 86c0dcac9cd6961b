/*
 * Records which portal sections are turned on, parsed by Moshi from an object keyed apps,
 * homepage, live, radio, recordings and vod. It is parcelled as six ints. Portal writes and reads
 * it inline through writeToParcel and CREATOR rather than as a tagged Parcelable, so these two
 * methods must keep the same order.
 */
package eu.obvano.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import eu.obvano.data.network.utils.ForceBoolean
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PortalSections(
        @ForceBoolean
        @Json(name = "apps") val hasApps: Boolean,
        @ForceBoolean
        @Json(name = "homepage") val hasHomepage: Boolean,
        @ForceBoolean
        @Json(name = "live") val hasLive: Boolean,
        @ForceBoolean
        @Json(name = "radio") val hasRadios: Boolean,
        @ForceBoolean
        @Json(name = "recordings") val hasRecordings: Boolean,
        @ForceBoolean
        @Json(name = "vod") val hasVods: Boolean
) : Parcelable {

    /**
     * Writes the six flags as 1 or 0 in declaration order; with only live and vod on, it writes 0,
     * 0, 1, 0, 0, 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (hasApps) 1 else 0)
        parcel.writeInt(if (hasHomepage) 1 else 0)
        parcel.writeInt(if (hasLive) 1 else 0)
        parcel.writeInt(if (hasRadios) 1 else 0)
        parcel.writeInt(if (hasRecordings) 1 else 0)
        parcel.writeInt(if (hasVods) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PortalSections> {
            // Reads the six ints back in that same order, with any nonzero value giving true.
            override fun createFromParcel(parcel: Parcel) = PortalSections(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)

            // Builds an array of nulls of the asked size.
            override fun newArray(size: Int) = arrayOfNulls<PortalSections>(size)
        }
    }
}
