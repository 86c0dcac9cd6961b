package app.actions

/** The player controls' audio-track button (ChangeAudioAction): a click opens the track selection for audio. */
typealias AudioTrackAction = app.player.ChangeAudioAction
