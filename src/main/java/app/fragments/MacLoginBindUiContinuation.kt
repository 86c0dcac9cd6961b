package app.fragments

import app.viewmodels.MacLoginViewModel

/**
 * Sends the view model its Start action.
 */
private suspend fun MacLoginFragment.bindUi() {
        viewModel.actions.send(MacLoginViewModel.Action.Start)
    }
