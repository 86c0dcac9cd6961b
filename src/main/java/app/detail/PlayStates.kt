/*
 * Picks the play button's PlaybackAction from an optional watched fraction; both create overloads
 * delegate to getPlayActionFor without a label, so only that method can put an episode on the
 * button.
 */
package app.detail

import app.model.PlaybackAction

/**
 * The play button's state from the watched fraction: a positive fraction resumes, none plays from
 * the start (app.navigation.PlayStateFactory.createValue, which is out of the build).
 */
object PlayStates {
    /**
     * For example, 0.4f gives Resume(0.4f, null), while 0f, a negative value or null gives
     * Play(null).
     */
    fun create(progress: Float?): PlaybackAction =
        getPlayActionFor(progress, null)

    /** [create] as the Java models call it; the label and mask are not used. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun create(progress: Float?, label: String?, mask: Int): PlaybackAction = getPlayActionFor(progress, null)

    /** Resume at the watched fraction, or play; [label] is the episode shown on the button. */
    fun getPlayActionFor(progress: Float?, label: String?): PlaybackAction =
        if (progress != null && progress > 0f) PlaybackAction.Resume(progress, label) else PlaybackAction.Play(label)
}
