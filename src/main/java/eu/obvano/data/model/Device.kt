package eu.obvano.data.model

import com.squareup.moshi.Json

/**
 * This device's record from `public/device/getData`: the DVB region chosen for each broadcast
 * network (cable, satellite, terrestrial, terrestrial 2), null when none is chosen. Read through
 * moshi-kotlin's reflective adapter.
 */
data class Device(
    @Json(name = "devices_dvb_c_regions_id") val dvbC: Long? = null,
    @Json(name = "devices_dvb_s_regions_id") val dvbS: Long? = null,
    @Json(name = "devices_dvb_t_regions_id") val dvbT: Long? = null,
    @Json(name = "devices_dvb_t2_regions_id") val dvbT2: Long? = null,
) {
    /** Same value as [dvbC]. */
    val dVBCRegionsId: Long?
        get() = dvbC

    /** Same value as [dvbS]. */
    val dVBSRegionsId: Long?
        get() = dvbS

    /** Same value as [dvbT]. */
    val dVBTRegionsId: Long?
        get() = dvbT

    /** Same value as [dvbT2]. */
    val dVBT2RegionsId: Long?
        get() = dvbT2
}
