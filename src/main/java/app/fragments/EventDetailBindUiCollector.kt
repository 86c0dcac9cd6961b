/*
 * On binding, emits one RetryAction into the view model's actions and then returns.
 */
package app.fragments

import app.viewmodels.MediaLibraryViewModel
import eu.obvano.tv.fragments.EventDetailFragment

object EventDetailBindUiCollector {
    suspend fun bind(fragment: EventDetailFragment) {
        fragment.viewModel.actions.emit(MediaLibraryViewModel.Action.RetryAction)
    }
}
