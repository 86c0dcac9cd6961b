/*
 * Replays the last zap action stored in the store's state to the collector. When none is stored,
 * it only logs a debug message and emits nothing.
 */
package app.viewmodels

import app.viewmodels.VodDetailStore as VodPlayerViewModel

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun VodZapRetryCoroutine(
    viewModel: VodPlayerViewModel,
    collector: FlowCollector<VodPlayerViewModel.Action>
) {
    viewModel.state.lastZap?.let { action ->
        collector.emit(action)
    }
        ?: run {
            Timber.d("Last zap retry requested but last zap is null")
        }
}
