package app.detail

import app.model.PlaybackAction

/**
 * The play button's state from the watched fraction: a positive fraction resumes, none plays from
 * the start (app.navigation.PlayStateFactory.createValue, which is out of the build).
 */
object PlayStates {
    fun create(progress: Float?): PlaybackAction =
        if (progress != null && progress > 0f) PlaybackAction.Resume(progress, null) else PlaybackAction.Play(null)
}
