package app.fragments

import app.viewmodels.PlayerViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits whether the PIN placeholder should be shown for each upstream state.
class RecordingPlayerPinVisibilityFlow(
    private val upstream: Flow<PlayerViewModel.State>,
) : Flow<Boolean> {
    /**
     * Each collection subscribes to the player state anew.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(RecordingPlayerPinVisibilityFlowCollector(collector))
    }
}
