package player

/** What a stream plays (JSON "type"): live TV, a recording or a VOD. */
enum class SurfaceController { Live, Recording, Vod }
