/*
 * Turns a playback state flow into a Boolean flow by passing on only each state's progress-bar
 * visibility flag.
 */
package app.fragments

import app.viewmodels.PlaybackViewModel
import kotlinx.coroutines.flow.FlowCollector

class PlayerStateMapper(private val downstream: FlowCollector<Boolean>) : FlowCollector<PlaybackViewModel.PlaybackState> {
    override suspend fun emit(value: PlaybackViewModel.PlaybackState) = downstream.emit(value.isProgressBarVisible)
}
