package app.fragments

import app.model.Channel
import app.viewmodels.PlaybackViewModel
import kotlinx.coroutines.flow.FlowCollector

class ChannelEmitter(
    private val collector: FlowCollector<Channel?>,
) : FlowCollector<PlaybackViewModel.State> {

    /**
     * Emits the channel for every state, even when it did not change.
     */
    override suspend fun emit(value: PlaybackViewModel.State) {
        collector.emit(value.channel)
    }
}
