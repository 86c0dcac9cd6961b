/*
 * Forwards each guide state's isErrorTextViewVisible flag unchanged to the wrapped collector, once
 * per received state, in order.
 */
package app.fragments

import app.viewmodels.TvGuideViewModel as VodDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

class TvGuideErrorVisibilityFlowCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<VodDetailViewModel.State> {
    override suspend fun emit(value: VodDetailViewModel.State) {
        collector.emit(value.isErrorTextViewVisible)
    }
}
