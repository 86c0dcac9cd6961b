/*
 * Turns a header button value into a player action inside the fragment's lifecycle scope.
 * launchWhenStarted holds the block until the fragment is at least started. Values other than the
 * four PosterView actions do nothing, and kind is only stored.
 */
package app.fragments

import androidx.lifecycle.lifecycleScope
import app.tv.cards.PosterView
import app.tvui.IntCallback

/**
 * The buttons of the VOD details row shown in the player: add to / remove from my list (the
 * store's Load / Refresh), play from the beginning (Resume), play (closes the overlay). [kind] is
 * the caller's listener number (12: the VOD player).
 */
class DetailListener(private val fragment: VodPlayerFragment, val kind: Int) : IntCallback {
    override fun accept(value: Int) {
        fragment.lifecycleScope.launchWhenStarted {
            when (value) {
                PosterView.ACTION_ADD_FAVORITE -> VodPlayerBindJob(fragment).bind()
                PosterView.ACTION_REMOVE_FROM_FAVORITE -> fragment.emitRefresh()
                PosterView.ACTION_PLAY_FROM_BEGINNING -> VodPlayerRefreshJob(fragment)()
                PosterView.ACTION_PLAY -> fragment.navController.popBackStack("empty", false)
            }
        }
    }
}
