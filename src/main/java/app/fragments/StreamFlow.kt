/*
 * Turns a flow of playback states into a flow of their current streams. Each downstream collector
 * is wrapped in an emitter that forwards the stream of every state, null included.
 */
package app.fragments

import app.viewmodels.PlaybackViewModel
import eu.obvano.data.model.Stream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the playback state to its current stream.
 */
internal class StreamFlow(
    private val upstream: Flow<PlaybackViewModel.PlaybackState>,
) : Flow<Stream?> {

    override suspend fun collect(collector: FlowCollector<Stream?>) {
        upstream.collect(StreamEmitter(collector))
    }

    private class StreamEmitter(
        private val downstream: FlowCollector<Stream?>,
    ) : FlowCollector<PlaybackViewModel.PlaybackState> {

        override suspend fun emit(value: PlaybackViewModel.PlaybackState) {
            // No deduplication happens here; callers add it.
            downstream.emit(value.stream)
        }
    }
}
