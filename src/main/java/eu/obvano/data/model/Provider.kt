/*
 * Describes a provider: display settings (color, image, crop flag, name) plus the URLs and ids
 * stored under the mw, portal, api and vendor keys. It is mapped from JSON by a generated Moshi
 * adapter and passed between Android components as a Parcelable. The parcel reader must take
 * fields in the order writeToParcel writes them.
 */
package eu.obvano.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.obvano.data.network.utils.ColorHex
import eu.obvano.data.network.utils.ForceBoolean

@JsonClass(generateAdapter = true)
@Keep
data class Provider(
    @ColorHex
    val color: Int? = null,
    val image: String? = null,
    @Json(name = "loginImageCenterCrop")
    @ForceBoolean
    val isLoginImageCenterCropped: Boolean = false,
    val name: String? = null,
    @Json(name = "mw")
    val mwUrl: String,
    @Json(name = "portal")
    val portalId: Long,
    @Json(name = "api")
    val smsUrl: String,
    @Json(name = "vendor")
    val vendorId: Long
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Provider> {
            override fun createFromParcel(parcel: Parcel): Provider {
                return Provider(
                    color = if (parcel.readInt() != 0) parcel.readInt() else null,
                    image = parcel.readString(),
                    isLoginImageCenterCropped = parcel.readInt() != 0,
                    name = parcel.readString(),
                    mwUrl = parcel.readString()!!,
                    portalId = parcel.readLong(),
                    smsUrl = parcel.readString()!!,
                    vendorId = parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<Provider?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The also block runs before the outer writeInt, so a non-null color writes 1 then the
        // value (e.g. 1, 16711680), while null writes just 0.
        out.writeInt(color?.also { out.writeInt(1) } ?: 0)
        out.writeString(image)
        out.writeInt(if (isLoginImageCenterCropped) 1 else 0)
        out.writeString(name)
        out.writeString(mwUrl)
        out.writeLong(portalId)
        out.writeString(smsUrl)
        out.writeLong(vendorId)
    }
}
