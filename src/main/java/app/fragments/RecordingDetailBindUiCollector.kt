/*
 * Listens to the merged sync signals for the cache target and turns each signal into a retry
 * action on the recording detail view model.
 */
package app.fragments

import app.auth.SyncSignals
import app.auth.SyncTarget
import app.util.CoroutineUtils
import app.viewmodels.ProgramDetailAction
import eu.obvano.tv.fragments.RecordingDetailFragment
import kotlinx.coroutines.flow.FlowCollector

class RecordingDetailBindUiCollector(private val fragment: RecordingDetailFragment) {
    suspend fun collect() {
        // collect does not return until the merged flow completes, and each signal is handled in
        // order.
        SyncSignals.merge(CoroutineUtils.channelsFor(SyncTarget.Cache)).collect(RecordingDetailFragmentCollector(fragment))
    }

    private class RecordingDetailFragmentCollector(private val fragment: RecordingDetailFragment) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // The emitted Unit value is ignored; only the arrival of a signal matters.
            fragment.viewModel.actions.emit(ProgramDetailAction.RetryAction)
        }
    }
}
