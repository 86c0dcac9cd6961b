package eu.obvano.data.model

/** Tuning data of a broadcast (DVB) channel, read by the broadcast player. */
class BroadcastParameters(
    @JvmField val frequency: Long,
    @JvmField val signalType: String?,
    @JvmField val modulation: Int?,
    @JvmField val symbolRate: Int?,
    @JvmField val bandWidth: Int?,
    @JvmField val plpId: Int?,
    @JvmField val originalNetworkId: Int,
    @JvmField val transportStreamId: Int,
    @JvmField val serviceId: Int
)
