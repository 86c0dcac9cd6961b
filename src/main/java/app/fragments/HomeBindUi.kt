/*
 * Reloads the recommendation list whenever a cache, my-list or recordings sync signal arrives,
 * until collection is cancelled.
 */
package app.fragments

import app.auth.SyncSignals
import app.auth.SyncTarget
import app.viewmodels.RecommendationListViewModel
import eu.obvano.tv.fragments.HomeFragment

internal class HomeBindUi(private val fragment: HomeFragment) {
    suspend fun invokeSuspend() {
        // One collector covers all three targets, so a signal for any of them sends the same Load
        // action.
        SyncSignals.observe(setOf(SyncTarget.Cache, SyncTarget.MyList, SyncTarget.Recordings))
            .collect {
                fragment.viewModel.actions.send(RecommendationListViewModel.Action.Load)
            }
    }
}
