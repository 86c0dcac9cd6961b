/*
 * Sends RetryAction to the recording detail view model, suspending until the actions accept it.
 */
package app.fragments

import app.viewmodels.ProgramDetailViewModel
import eu.obvano.tv.fragments.RecordingDetailFragment

internal suspend fun RecordingDetailUiCollector(fragment: RecordingDetailFragment) {
    fragment.viewModel.actions.send(ProgramDetailViewModel.ProgramDetailAction.RetryAction)
}
