/*
 * Asks the fragment's view model to load by sending a LoadAction, which may suspend until the
 * channel accepts it.
 */
package app.fragments

import app.viewmodels.ProgramDetailViewModel
import eu.obvano.tv.fragments.RecordingDetailFragment

class RecordingDetailBindUi2(private val fragment: RecordingDetailFragment) {

    suspend fun bindUi() {
        with(fragment.viewModel) {
            actions.send(ProgramDetailViewModel.ProgramDetailAction.LoadAction)
        }
    }
}
