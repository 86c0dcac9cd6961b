package app.fragments

import app.viewmodels.TvGuideViewModel as VodDetailViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits whether the error text should be shown for each upstream state.
class TvGuideErrorVisibilityFlow(
    private val upstream: Flow<VodDetailViewModel.State>,
) : Flow<Boolean> {
    /**
     * Each collection starts its own collection of the view model state.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(TvGuideErrorVisibilityFlowCollector(collector))
    }
}
