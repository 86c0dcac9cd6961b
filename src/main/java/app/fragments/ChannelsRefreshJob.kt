/*
 * Whenever the cache sync signal fires, asks the fragment's view model to refresh its channel list
 * and schedules the fragment's refresh runnable for a minute later. run suspends for as long as
 * the flow keeps emitting, so its coroutine scope sets the job's lifetime.
 */
package app.fragments

import eu.obvano.tv.fragments.ChannelsFragment
import kotlinx.coroutines.flow.FlowCollector
import app.auth.SyncSignals
import app.auth.SyncTarget
import app.viewmodels.ChannelListViewModel

class ChannelsRefreshJob(private val fragment: ChannelsFragment) {

    suspend fun run() {
        SyncSignals.merge(setOf(SyncTarget.Cache))
            .collect(ChannelsRefreshCollector(fragment))
    }

    private class ChannelsRefreshCollector(
        private val fragment: ChannelsFragment
    ) : FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            refreshLoop()
        }

        private suspend fun refreshLoop() {
            // Clears any pending post of the runnable first, so repeated signals do not stack
            // scheduled refreshes.
            fragment.mainHandler.removeCallbacks(fragment.refreshRunnable)

            fragment.viewModel.actions.send(
                ChannelListViewModel.Action.Refresh(
                    channelType = fragment.channelType
                )
            )

            // 60 * 1_000L is 60,000 ms, one minute.
            fragment.mainHandler.postDelayed(
                fragment.refreshRunnable,
                60 * 1_000L
            )
        }
    }
}
