package app.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** The live player's media next/previous keys (KeyHandler kind 2), launched in the screen's lifecycle scope. */
object TvPlayerKeyJobs {
    @JvmStatic
    fun next(fragment: TvPlayerFragment) = fragment.lifecycleScope.launch { DispatchMediaNextCoroutine(fragment).invoke() }

    @JvmStatic
    fun previous(fragment: TvPlayerFragment) = fragment.lifecycleScope.launch { fragment.TvPlayerPreviousJob() }
}
