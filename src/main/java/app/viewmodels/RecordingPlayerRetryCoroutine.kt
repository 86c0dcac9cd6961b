/*
 * Replays the stored last zap action by emitting it to the collector. If none is stored, it only
 * logs an error and emits nothing.
 */
package app.viewmodels

import app.viewmodels.PlayerViewModel as RecordingPlayerViewModel

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

suspend fun RecordingPlayerViewModel.retryLastZap(
    collector: FlowCollector<RecordingPlayerViewModel.Action>
) {
    val action = getState().lastZap
    action?.let {
        collector.emit(it)
    } ?: run {
        Timber.e("Last zap retry requested but last zap is null")
    }
}
