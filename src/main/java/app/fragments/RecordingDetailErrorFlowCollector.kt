/*
 * Forwards the error field of each received detail state, null included, to the wrapped collector
 * in arrival order.
 */
package app.fragments

import app.viewmodels.ProgramDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

class RecordingDetailErrorFlowCollector(
    private val collector: FlowCollector<Throwable?>,
) : FlowCollector<ProgramDetailViewModel.ProgramDetailState> {
    override suspend fun emit(value: ProgramDetailViewModel.ProgramDetailState) {
        collector.emit(value.error)
    }
}
