package app.fragments

import app.viewmodels.VodDetailViewModel
import eu.obvano.tv.fragments.VodDetailFragment

object VodDetailBindUiJob {
    /**
     * Bind view model actions/flows to ui in a coroutine.
     */
    suspend fun VodDetailFragment.bindUi() {
        // Sends a refresh that ignores the cache on each bind. send may suspend until the actions
        // channel accepts it.
        viewModel.actions.send(VodDetailViewModel.Action.Refresh(shouldIgnoreCache = true))
    }
}
