/*
 * Forwards each player state's isContentPinProtectedPlaceholderViewVisible flag to the wrapped
 * collector, once per state, in arrival order.
 */
package app.fragments

import app.viewmodels.PlayerViewModel
import kotlinx.coroutines.flow.FlowCollector

class RecordingPlayerPinVisibilityFlowCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<PlayerViewModel.State> {
    override suspend fun emit(value: PlayerViewModel.State) {
        collector.emit(value.isContentPinProtectedPlaceholderViewVisible)
    }
}
