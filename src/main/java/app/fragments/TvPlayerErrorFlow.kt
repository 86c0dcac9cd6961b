/*
 * Turns a playback-state flow into a nullable error flow. Upstream is collected only when collect
 * runs, and again each time it runs.
 */
package app.fragments

import app.viewmodels.PlaybackViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the error of each upstream state.
class TvPlayerErrorFlow(
    private val upstream: Flow<PlaybackViewModel.PlaybackState>,
) : Flow<Throwable?> {
    override suspend fun collect(collector: FlowCollector<Throwable?>) {
        upstream.collect(TvPlayerErrorFlowCollector(collector))
    }
}
