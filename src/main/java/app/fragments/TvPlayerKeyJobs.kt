/*
 * Launches the live player's next, previous and back-to-live actions for Java callers. Each call
 * starts a new coroutine in the fragment's lifecycle scope and returns its Job. The scope cancels
 * that coroutine when the fragment is destroyed.
 */
package app.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The live player's media next/previous keys (KeyHandler kind 2) and the controls' next, previous and
 * skip-to-live buttons (ContentClickListener), launched in the screen's lifecycle scope.
 */
object TvPlayerKeyJobs {
    @JvmStatic
    fun next(fragment: TvPlayerFragment) = fragment.lifecycleScope.launch { DispatchMediaNextCoroutine(fragment).invoke() }

    @JvmStatic
    fun previous(fragment: TvPlayerFragment) = fragment.lifecycleScope.launch { fragment.TvPlayerPreviousJob() }

    /** Back to the channel live (its stream with no date). */
    @JvmStatic
    fun skipToLive(fragment: TvPlayerFragment) = fragment.lifecycleScope.launch { TvPlayerPlaybackCollector(fragment).collect() }
}
