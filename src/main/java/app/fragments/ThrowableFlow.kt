/*
 * Projects a flow of player states onto their error field. Each state emits its throwable, or
 * null, to the downstream collector through a private wrapping emitter.
 */
package app.fragments

import app.viewmodels.PlayerViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the player state to its error.
 */
internal class ThrowableFlow(
    private val upstream: Flow<PlayerViewModel.State>,
) : Flow<Throwable?> {

    override suspend fun collect(collector: FlowCollector<Throwable?>) {
        upstream.collect(ThrowableEmitter(collector))
    }

    private class ThrowableEmitter(
        private val downstream: FlowCollector<Throwable?>,
    ) : FlowCollector<PlayerViewModel.State> {

        override suspend fun emit(value: PlayerViewModel.State) {
            // Null is forwarded too, so collectors can clear an earlier error.
            downstream.emit(value.error)
        }
    }
}
