/*
 * Turns a stream of channel-list states into a stream of booleans by collecting the source through
 * ChannelsStateMapper, which forwards each state's error-text flag.
 */
package app.fragments

import app.viewmodels.ChannelListViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChannelsStateFlow(private val source: Flow<ChannelListViewModel.State>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ChannelsStateMapper(collector))
    }
}
