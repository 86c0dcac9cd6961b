/*
 * Pipes the player's PIN-placeholder flag through FlowBuilders.distinctUntilChanged into
 * RecordingPlayerPinVisibilityCollector, suspending until collection ends.
 */
package app.fragments

import app.flows.FlowBuilders

suspend fun RecordingPlayerBindUiSuspend(fragment: RecordingPlayerFragment) {
    FlowBuilders.distinctUntilChanged(
        RecordingPlayerPinVisibilityFlow(fragment.playerViewModel.state),
    ).collect(RecordingPlayerPinVisibilityCollector(fragment))
}
