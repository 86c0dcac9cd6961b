package app.model

/** Which player a vendor wants for multicast streams. */
enum class MulticastPlayer { ExoPlayer, MediaPlayer }
