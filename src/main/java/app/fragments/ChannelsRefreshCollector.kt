/*
 * Sends a Refresh action for the fragment's channel type on every emitted Boolean, whatever its
 * value, and re-arms a one-minute refresh on the main handler.
 */
package app.fragments

import app.viewmodels.ChannelListViewModel
import eu.obvano.tv.fragments.ChannelsFragment
import kotlinx.coroutines.flow.FlowCollector

class ChannelsRefreshCollector(
    private val fragment: ChannelsFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        scheduleRefresh()
    }

    // Refreshes the channels now and schedules the next refresh in one minute
    private suspend fun scheduleRefresh() {
        // Cancels any pending post first, so that repeated emissions don't queue extra delayed
        // refreshes.
        fragment.getMainHandler().removeCallbacks(fragment.refreshRunnable)
        fragment.getViewModel().actions.send(ChannelListViewModel.Action.Refresh(channelType = fragment.getChannelType()))
        fragment.getMainHandler().postDelayed(fragment.refreshRunnable, 60000)
    }
}
