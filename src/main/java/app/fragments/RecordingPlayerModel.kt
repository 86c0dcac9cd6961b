/*
 * Every member reads through to the PlayerViewModel on each access, so nothing is captured when
 * the model is made.
 */
package app.fragments

import app.viewmodels.PlayerViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * [PlayerViewModel] as the recording player screen reads it: its state as a flow (the view
 * model's `state` is the current State) and its actions channel.
 */
class RecordingPlayerModel(private val model: PlayerViewModel) {
    val state: StateFlow<PlayerViewModel.State> get() = model.stateFlow
    val actions get() = model.actions
    val errors get() = model.errorFlow
    /**
     * currentState() is called afresh on every read.
     */
    val currentState: PlayerViewModel.State get() = model.currentState()
}
