/*
 * Wraps an upstream flow of TV guide actions so that each action is checked against the view
 * model's state at the moment it arrives, and passed on only when neither loading indicator is
 * shown.
 */
package app.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlow(
    private val upstream: Flow<TvGuideViewModel.Action>,
    private val viewModel: TvGuideViewModel
) : Flow<TvGuideViewModel.Action> {
    override suspend fun collect(collector: FlowCollector<TvGuideViewModel.Action>) {
        upstream.collect(FilterCollector(collector, viewModel))
    }

    private class FilterCollector(
        private val collector: FlowCollector<TvGuideViewModel.Action>,
        private val viewModel: TvGuideViewModel
    ) : FlowCollector<TvGuideViewModel.Action> {
        // Drops actions while something is already loading
        override suspend fun emit(value: TvGuideViewModel.Action) {
            // Both flags are read again on every emit, not once when collection starts.
            if (!viewModel.state.isLoadingMoreIndicatorVisible && !viewModel.state.isProgressBarVisible) {
                collector.emit(value)
            }
        }
    }
}
