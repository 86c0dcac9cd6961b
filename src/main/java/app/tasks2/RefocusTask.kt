/*
 * The side menu's "empty" route means no overlay is open. Any other destination, or none at all,
 * leaves focus where it is, and a child without a view is skipped.
 */
package app.tasks2

import app.fragments.PlaybackFragment
import app.fragments.TvPlayerFragment

/**
 * Posted on the live playback child's view once its playback is prepared: after the layout pass,
 * gives the focus back to the child's controls unless an overlay of the screen's side menu shows.
 */
class RefocusTask(private val fragment: TvPlayerFragment, private val playbackFragment: PlaybackFragment) : Runnable {
    override fun run() {
        if (fragment.navController.currentDestination?.route == "empty") playbackFragment.view?.requestFocus()
    }
}
