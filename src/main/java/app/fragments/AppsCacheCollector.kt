/*
 * Forwards every cache sync signal to the apps view model as a refresh action.
 */
package app.fragments

import app.auth.SyncSignals.INSTANCE as SyncSignals
import app.auth.SyncTarget
import app.viewmodels.RowListViewModel
import eu.obvano.tv.fragments.AppsFragment
import kotlinx.coroutines.flow.collect

internal class AppsCacheCollector(private val fragment: AppsFragment) {
    /**
     * Suspends for as long as the merged signal flow keeps emitting.
     */
    suspend fun bindCache() {
        SyncSignals
            .merge(listOf(SyncTarget.Cache))
            .collect { fragment.viewModel.actions.send(RowListViewModel.Action.RefreshAction) }
    }
}
