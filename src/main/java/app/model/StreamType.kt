package app.model

/** Manifest kind of a unicast stream (JSON "manifestType", request key "type"). */
enum class StreamType { DASH, HLS }
