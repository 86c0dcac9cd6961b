package app.fragments

import app.viewmodels.ProgramDetailViewModel
import eu.obvano.tv.fragments.RecordingDetailFragment

/*
 * Sends the select action to the recording detail view model.
 */
internal suspend fun bindRecordingDetailUi(fragment: RecordingDetailFragment): Unit {
    // Suspends until the actions channel accepts the action, so a full channel delays the caller
    // rather than dropping the select.
    fragment.viewModel.actions.send(ProgramDetailViewModel.ProgramDetailAction.SelectAction)
}
