/*
 * Holds a portal's configuration parsed by Moshi from motv_portals_ keys, and carries it between
 * Android components in a Parcel. The nested sections object becomes a PortalSections. A Parcel
 * holds no field names, so writeToParcel and CREATOR.createFromParcel must visit the fields in the
 * same order. PortalSections is written and read inline in the middle of that sequence.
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
data class Portal(
        @Json(name = "motv_portals_section_live_url") val channelsSectionUrl: String?,
        @Json(name = "motv_portals_custom_lost_password_close") val forgotPasswordCloseUrl: String?,
        @Json(name = "motv_portals_custom_lost_password_open") val forgotPasswordUrl: String?,
        @Json(name = "motv_portals_section_homepage_url") val homepageSectionUrl: String?,
        @ForceBoolean @Json(name = "motv_portals_lost_password_enabled") val isForgotPasswordEnabled: Boolean,
        @ForceBoolean @Json(name = "motv_portals_registration_enabled") val isRegistrationEnabled: Boolean,
        @Json(name = "motv_portals_custom_purchase_close") val purchaseCloseUrl: String?,
        @Json(name = "motv_portals_custom_purchase_open") val purchaseUrl: String?,
        @Json(name = "motv_portals_section_recordings_url") val recordingsSectionUrl: String?,
        @Json(name = "motv_portals_custom_registration_close") val registrationCloseUrl: String?,
        @Json(name = "motv_portals_custom_registration_open") val registrationUrl: String?,
        @Json(name = "motv_portals_sections") val sections: PortalSections,
        @Json(name = "motv_portals_social_sites") val socialSites: List<String>,
        @Json(name = "motv_portals_section_vod_url") val vodSectionUrl: String?
) : Parcelable {

    /**
     * Writes fourteen values in constructor order. Any field added, removed or moved here must
     * change at the same position in createFromParcel, or every later read lands on the wrong
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelsSectionUrl)
        parcel.writeString(forgotPasswordCloseUrl)
        parcel.writeString(forgotPasswordUrl)
        parcel.writeString(homepageSectionUrl)
        // Booleans go out as ints, 1 for true and 0 for false, and createFromParcel turns them
        // back with != 0.
        parcel.writeInt(if (isForgotPasswordEnabled) 1 else 0)
        parcel.writeInt(if (isRegistrationEnabled) 1 else 0)
        parcel.writeString(purchaseCloseUrl)
        parcel.writeString(purchaseUrl)
        parcel.writeString(recordingsSectionUrl)
        parcel.writeString(registrationCloseUrl)
        parcel.writeString(registrationUrl)
        // Sections are written inline, not as a Parcelable with a class name
        sections.writeToParcel(parcel, flags)
        // socialSites is non-null, so a length is always written here. That is what lets
        // createFromParcel apply !! to createStringArrayList.
        parcel.writeStringList(socialSites)
        parcel.writeString(vodSectionUrl)
    }

    /**
     * Returns 0 as no field is a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Portal> {
            // Reads in writeToParcel order; the nullable URL strings come back null when they were
            // written null.
            override fun createFromParcel(parcel: Parcel) = Portal(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    PortalSections.CREATOR.createFromParcel(parcel),
                    parcel.createStringArrayList()!!,
                    parcel.readString())

            // Builds an array of nulls of the asked size for the framework to fill.
            override fun newArray(size: Int) = arrayOfNulls<Portal>(size)
        }
    }
}
