/*
 * Sends one Load action to the recommendations view model, suspending until its actions channel
 * accepts it.
 */
package app.fragments

import eu.obvano.tv.fragments.NextPlaybackItemsFragment
import app.viewmodels.RecommendationsViewModel

internal suspend fun nextPlaybackItemsBindJob(fragment: NextPlaybackItemsFragment) {
  fragment.viewModel.actions.send(RecommendationsViewModel.Action.Load)
}
