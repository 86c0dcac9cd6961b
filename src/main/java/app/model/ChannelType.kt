package app.model

/** A channel's kind as the middleware names it in channels_type ("Channel", "Radio"); Unknown for anything else. */
enum class ChannelType {
    Channel, Radio, Unknown;

    companion object {
        /** The kind named [type] (Channel.type), Unknown when it names none. */
        @JvmStatic
        fun of(type: String?): ChannelType = values().firstOrNull { it.name == type } ?: Unknown
    }
}
