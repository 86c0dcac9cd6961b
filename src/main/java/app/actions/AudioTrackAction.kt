package app.actions

import androidx.leanback.widget.Action

/** The player controls' audio-track button: a click opens the track selection for audio. */
class AudioTrackAction(id: Long = 1L) : Action(id)
