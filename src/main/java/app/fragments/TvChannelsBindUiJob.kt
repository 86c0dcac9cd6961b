package app.fragments

import app.viewmodels.ChannelListViewModel
import eu.obvano.tv.fragments.TvChannelsFragment

/**
 * Refreshes the channels of a [TvChannelsFragment] whenever the observed flow emits.
 */
internal class TvChannelsBindUiJob(
    private val fragment: TvChannelsFragment,
) {
    /**
     * Every emission triggers a refresh, including the first value the flow delivers on
     * collection, so binding also refreshes immediately.
     */
    suspend fun run() {
        fragment.lazyService.value.ethernetConnectedFlow.collect {
            scheduleRefresh()
        }
    }

    private suspend fun scheduleRefresh() {
        // Cancel the pending timer, refresh now and schedule the next refresh in one minute.
        fragment.mainHandler.removeCallbacks(fragment.refreshRunnable)
        // Send suspends until the actions channel accepts the action; the timer is cleared first
        // so no stale runnable fires meanwhile.
        fragment.viewModel.actions.send(
            ChannelListViewModel.Action.Refresh(fragment.selectedChannelId)
        )
        fragment.mainHandler.postDelayed(fragment.refreshRunnable, 60 * 1000L)
    }
}
