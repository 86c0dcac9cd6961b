/*
 * Forwards only the isErrorTextViewVisible flag of each channel-list state to the downstream
 * collector, one flag per state received, with no filtering of repeats.
 */
package app.fragments

import app.viewmodels.ChannelListViewModel
import kotlinx.coroutines.flow.FlowCollector

class ChannelsStateMapper(private val collector: FlowCollector<Boolean>) : FlowCollector<ChannelListViewModel.State> {
    override suspend fun emit(value: ChannelListViewModel.State) {
        collector.emit(value.isErrorTextViewVisible)
    }
}
