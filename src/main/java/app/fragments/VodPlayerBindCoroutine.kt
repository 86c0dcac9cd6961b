/*
 * Leaves the VOD player when a cache sync signal arrives. bind observes SyncSignals for the Cache
 * target alone. On each Unit emission, the collector pops the back stack of the activity's nav
 * host.
 */
package app.fragments

import app.auth.SyncSignals
import app.auth.SyncTarget
import androidx.navigation.findNavController
import mg.izytv.izytv.R
import kotlinx.coroutines.flow.FlowCollector

class VodPlayerBindCoroutine(
    private val fragment: VodPlayerFragment
) {

    suspend fun bind() {
        val flows = listOf(SyncTarget.Cache)
        val merged = SyncSignals.observe(flows.toSet())
        merged.collect(VodPlayerNavCollector(fragment))
    }

    private class VodPlayerNavCollector(
        private val fragment: VodPlayerFragment
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            val parentActivity = fragment.activity
            // A fragment with no activity is not attached, so the signal is ignored in that case.
            if (parentActivity != null) {
                val controller = parentActivity.findNavController(
                    R.id.nav_host_fragment_container_view
                )
                controller.popBackStack()
            }
        }
    }
}
