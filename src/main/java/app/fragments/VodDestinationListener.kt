/*
 * Reacts to each destination change in the VOD player's side menu. Every change is logged. A
 * screen view is tracked when the menu comes back to its empty route, and the controls overlay may
 * hide itself only at that route.
 */
package app.fragments

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import android.os.Bundle
import timber.log.Timber

/**
 * The VOD player's side-menu graph listener (the VOD case of NavDestinationListener): returning
 * to "empty" logs the screen view (except right after the player opens) and the controls overlay
 * hides by itself only while no overlay is shown.
 */
class VodDestinationListener(private val fragment: VodPlayerFragment) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        Timber.d("onDestinationChanged(destination: %s)", destination)
        val isEmpty = destination.route == "empty"
        if (isEmpty && !fragment.autoPlayEnabled) {
            fragment.trackScreenView()
        }
        // Does nothing while there is no playback child, so the setting is applied at the next
        // destination change.
        fragment.playbackFragmentOrNull?.setControlsOverlayAutoHideEnabled(isEmpty)
        // Cleared on every change, so only the first change after autoplay skips tracking. Opening
        // with autoplay on empty tracks nothing, and a later return to empty is tracked.
        fragment.autoPlayEnabled = false
    }
}
