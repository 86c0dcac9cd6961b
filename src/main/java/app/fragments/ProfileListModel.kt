/*
 * Reads the view model's state flow and actions once, at construction, and gives the state's flags
 * the shorter names the helpers use.
 */
package app.fragments

import app.viewmodels.ProfileListViewModel
import kotlinx.coroutines.flow.StateFlow

/** The profile list view model as the profile screen's helpers read it: state flow and actions. */
class ProfileListModel(viewModel: ProfileListViewModel) {
    val state: StateFlow<ProfileListViewModel.State> = viewModel.stateFlow
    val actions = viewModel.actions
}

/** The helpers' names for the state's flags. */
val ProfileListViewModel.State.progressBarVisible: Boolean get() = isProgressBarVisible
val ProfileListViewModel.State.errorTextVisible: Boolean get() = isErrorTextViewVisible
