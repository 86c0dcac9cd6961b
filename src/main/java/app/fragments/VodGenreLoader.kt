/*
 * On each cache sync signal, asks the VOD list view model to refresh, passing the fragment's
 * genre_id argument.
 */
package app.fragments

import eu.obvano.tv.fragments.VodsFragment
import kotlinx.coroutines.flow.FlowCollector
import app.auth.SyncSignals
import app.auth.SyncTarget
import app.viewmodels.VodListViewModel

class VodGenreLoader(private val fragment: VodsFragment) {

    suspend fun run() {
        SyncSignals.merge(setOf(SyncTarget.Cache))
            .collect(VodGenreCollector(fragment))
    }

    private class VodGenreCollector(private val fragment: VodsFragment) : FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            // getLong gives 0 for a missing key, and takeIf turns zero or negative ids into null.
            val argResId = fragment.requireArguments().getLong("genre_id").takeIf { it > 0 }
            fragment.requireViewModel().actions.send(VodListViewModel.Action.Refresh(argResId))
        }
    }
}
