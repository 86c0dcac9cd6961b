/*
 * Collects the sync signals merged for the cache target. On each emission it looks up the
 * activity's navigation controller for the nav host container and calls p on it.
 */
package app.fragments

import androidx.navigation.findNavController
import app.auth.SyncSignals
import app.auth.SyncTarget
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R

internal class RecordingPlayerNavSetup(
    private val fragment: RecordingPlayerFragment
) {
    suspend fun setup() {
        val merged = SyncSignals.merge(
            listOf(SyncTarget.Cache)
        )
        val collector = RecordingPlayerNavHostFinder(fragment)
        merged.collect(collector)
    }

    private class RecordingPlayerNavHostFinder(
        private val fragment: RecordingPlayerFragment
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // Once the fragment has no activity, the lookup yields null and the emission does
            // nothing.
            val host = fragment.activity
                ?.let { it.findNavController(R.id.nav_host_fragment_container_view) }
            host?.p()
        }
    }
}
