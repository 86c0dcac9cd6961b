package app.model

/** How a channel's stream reaches the device (JSON "streamType"). */
enum class SourceType { Unicast, Multicast, Broadcast }
