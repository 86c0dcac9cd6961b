package player

/** Where a stream's source comes from (JSON "sourceType"); unknown unless the middleware says. */
enum class StreamSource { Unknown, Unicast, Multicast, Broadcast }
