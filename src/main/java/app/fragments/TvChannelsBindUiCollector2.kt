package app.fragments

import app.viewmodels.ChannelListViewModel
import eu.obvano.tv.fragments.TvChannelsFragment

/**
 * Sends a channel list refresh action for TvChannelsFragment.bindUi.
 */
class TvChannelsBindUiCollector2(private val fragment: TvChannelsFragment) {
    suspend fun collect() {
        // Passes the current selectedChannelId so the refresh can keep that channel selected.
        fragment.viewModel.actions.send(ChannelListViewModel.Action.Refresh(fragment.selectedChannelId))
    }
}
