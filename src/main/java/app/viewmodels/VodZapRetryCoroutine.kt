package app.viewmodels

import app.logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun VodZapRetryCoroutine(
    viewModel: VodPlayerViewModel,
    collector: FlowCollector<VodPlayerViewModel.VodPlayerAction>
) {
    // Re-emits the last stored zap action; when none is stored, nothing is emitted and the request
    // is only logged.
    viewModel.state.lastZap?.let { action ->
        collector.emit(action)
    }
        ?: run {
            AppLog.log("Last zap retry requested but last zap is null")
        }
}
