/*
 * Unwraps each playback state to its channel, which may be null, and passes that channel to the
 * wrapped collector.
 */
package app.fragments

import app.model.Channel
import app.viewmodels.PlaybackViewModel
import kotlinx.coroutines.flow.FlowCollector

class ChannelEmitter(
    private val collector: FlowCollector<Channel?>,
) : FlowCollector<PlaybackViewModel.PlaybackState> {

    override suspend fun emit(value: PlaybackViewModel.PlaybackState) {
        collector.emit(value.channel)
    }
}
