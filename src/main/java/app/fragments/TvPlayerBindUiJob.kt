/*
 * Calls a method on the host activity's navigation controller each time the merged cache sync
 * signal emits, and does nothing while the fragment has no activity.
 */
package app.fragments

import androidx.navigation.findNavController
import app.auth.SyncSignals
import app.auth.SyncTarget
import mg.izytv.izytv.R

internal class TvPlayerBindUiJob (
    private val fragment: TvPlayerFragment,
){
    /**
     * Suspends in collect until the signal flow ends or the calling coroutine is cancelled.
     */
    suspend fun run() {
        SyncSignals.merge(listOf(
            SyncTarget.Cache
        )).collect {
            // Cache signal received, act on the activity's navigation controller
            fragment.activity?.findNavController(R.id.nav_host_fragment_container_view)?.p()
        }
    }
}
