/*
 * Asks the recording detail view model to reload by sending RefreshAction to its actions.
 */
package app.fragments

import app.viewmodels.ProgramDetailViewModel
import eu.obvano.tv.fragments.RecordingDetailFragment

internal class RecordingDetailUiCollector2(
    private val fragment: RecordingDetailFragment
) {
    suspend fun refresh() {
        fragment.viewModel.actions.send(ProgramDetailViewModel.ProgramDetailAction.RefreshAction)
    }
}
