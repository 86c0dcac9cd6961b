/*
 * Sends one Load action to the recordings view model, suspending until its actions channel accepts
 * it.
 */
package app.fragments

import eu.obvano.tv.fragments.RecordingsFragment
import app.viewmodels.RecordingsViewModel

internal suspend fun recordingsBindJob(fragment: RecordingsFragment) {
  fragment.viewModel.actions.send(RecordingsViewModel.Action.Load)
}
