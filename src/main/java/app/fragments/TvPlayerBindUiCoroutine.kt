/*
 * Watches the playback state for its inactivity timeout. Each state is mapped to its timeout
 * value, and repeated values are dropped. Each new value is logged and, when positive, makes the
 * fragment schedule a playback timeout. A value of zero or less is only logged: it schedules
 * nothing and does not ask the fragment to cancel one already scheduled.
 */
package app.fragments

import kotlinx.coroutines.flow.distinctUntilChanged

class TvPlayerBindUiCoroutine(private val owner: TvPlayerFragment) {
    suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val fragment = owner
        val state = fragment.viewModel.state
        val flow = PlaybackTimeoutCollector.PlaybackTimeoutFlow(state)
        // Only a changed value passes. States with timeouts 30, 30, 0, 30 reach the collector as
        // 30, 0, 30 and schedule twice.
        val distinct = flow.distinctUntilChanged()
        val collector = PlaybackTimeoutCollector(owner)
        distinct.collect(collector)
    }

    class PlaybackTimeoutCollector(private val fragment: TvPlayerFragment) : kotlinx.coroutines.flow.FlowCollector<Long> {
        override suspend fun emit(value: Long) {
            val timeout = value
            app.util.AppLog.log("playbackInactivityTimeout: %d", timeout)
            if (timeout > 0) {
                fragment.schedulePlaybackTimeout()
            }
        }

        // Maps each playback state to its inactivity timeout.
        class PlaybackTimeoutFlow(private val flow: kotlinx.coroutines.flow.Flow<app.viewmodels.PlaybackViewModel.PlaybackState>) : kotlinx.coroutines.flow.Flow<Long> {
            override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Long>) {
                val flowCollector = PlaybackTimeoutFlowCollector(collector)
                flow.collect(flowCollector)
            }

            class PlaybackTimeoutFlowCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<Long>) : kotlinx.coroutines.flow.FlowCollector<app.viewmodels.PlaybackViewModel.PlaybackState> {
                override suspend fun emit(value: app.viewmodels.PlaybackViewModel.PlaybackState) {
                    val timeout = value.playbackInactivityTimeout
                    collector.emit(timeout)
                }
            }
        }
    }
}
