/*
 * Sends a Load action to the recordings view model on every signal from the merged Cache and
 * Recordings sync targets.
 */
package app.fragments

import app.auth.SyncSignals
import app.auth.SyncTarget
import eu.obvano.tv.fragments.RecordingsFragment
import kotlinx.coroutines.flow.collect

suspend fun RecordingsFragment.recordingsCacheJob() {
    SyncSignals.merge(listOf(SyncTarget.Cache, SyncTarget.Recordings)).collect {
        viewModel.actions.send(RecordingsViewModel.Action.Load)
    }
}
