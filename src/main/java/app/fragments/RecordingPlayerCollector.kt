package app.fragments

import app.viewmodels.PlayerViewModel
import kotlinx.coroutines.flow.FlowCollector

// Forwards the progress bar visibility of each player state downstream
private class RecordingPlayerCollector(private val downstream: FlowCollector<Boolean?>) : FlowCollector<PlayerViewModel.State> {
    /**
     * Passes on every state, so downstream sees repeated visibility values unless it filters them.
     */
    suspend override fun emit(value: PlayerViewModel.State) = downstream.emit(value.isProgressBarVisible)
}
