/*
 * Pipes each view-model state's error through FlowBuilders.distinctUntilChanged into
 * RecordingDetailErrorCollector, suspending until collection ends.
 */
package app.fragments

import app.flows.FlowBuilders
import eu.obvano.tv.fragments.RecordingDetailFragment

suspend fun RecordingDetailBindUiSuspend(fragment: RecordingDetailFragment) {
    FlowBuilders.distinctUntilChanged(
        RecordingDetailErrorFlow(fragment.viewModel.state),
    ).collect(RecordingDetailErrorCollector(fragment))
}
