/*
 * Sends Load to the home view model's actions, suspending until it is accepted.
 */
package app.fragments

import app.viewmodels.RecommendationListViewModel
import eu.obvano.tv.fragments.HomeFragment

internal suspend fun HomeUiCollector(fragment: HomeFragment) {
    fragment.viewModel.actions.send(
        RecommendationListViewModel.Action.Load
    )
}
