package eu.obvano.data.model

import com.squareup.moshi.Json
import eu.obvano.data.network.utils.ForceBoolean

/**
 * The logged-in customer's account data from `public/customer/getData`: which features the
 * account has (recommendation rows, recordings, adult content), the recording quota and the
 * message shown for a fingerprint push. Flags accept true/false or 0/1. Read through
 * moshi-kotlin's reflective adapter.
 */
data class Customer(
    @Json(name = "customers_recommendations_enabled") @ForceBoolean
    val recommendationsEnabled: Boolean = false,
    @Json(name = "customers_recordings_enabled") @ForceBoolean
    val isRecordingEnabled: Boolean = false,
    @Json(name = "customers_show_adult_content") @ForceBoolean
    val showAdultContent: Boolean = false,
    @Json(name = "customers_recordings_total") val recordingsTotal: Int = 0,
    @Json(name = "customers_recordings_used") val recordingsUsed: Int = 0,
    @Json(name = "customers_message") val message: String? = null,
) {
    /** Same flag as [isRecordingEnabled], under the name some screens use. */
    val recordingEnabled: Boolean
        get() = isRecordingEnabled

    /** Same flag as [recommendationsEnabled]: whether detail screens may add recommendation rows. */
    val hasAccess: Boolean
        get() = recommendationsEnabled
}
