/*
 * Mirrors the player view model's previous event into the playback adapter. Each state is mapped
 * to its previousEvent, and every new event sets the adapter's previous-event date to the event's
 * timestamp, or null, and then refreshes the adapter. A StateFlow never completes, so this runs
 * until its coroutine is cancelled.
 */
package app.fragments

import timber.log.Timber
import app.model.Event
import app.viewmodels.PlaybackViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class PreviousEventBindJob(private val controller: TvPlayerFragment, private val playbackFragment: PlaybackFragment) {
    suspend fun invokeSuspend() {
        val state: StateFlow<PlaybackViewModel.PlaybackState> = controller.viewModel.state

        val mappedFlow: Flow<Event?> = object : Flow<Event?> {
            override suspend fun collect(collector: FlowCollector<Event?>) {
                state.collect(object : FlowCollector<PlaybackViewModel.PlaybackState> {
                    override suspend fun emit(value: PlaybackViewModel.PlaybackState) {
                        collector.emit(value.previousEvent)
                    }
                })
            }
        }

        // Events are compared with equals, so a state change that keeps an equal previous event,
        // null included, triggers no refresh.
        mappedFlow.distinctUntilChanged().collect(object : FlowCollector<Event?> {
            override suspend fun emit(value: Event?) {
                Timber.d("previousEvent: %s", value)
                val date = value?.timestamp
                val playbackAdapter = playbackFragment.getPlaybackAdapter()
                playbackAdapter.previousEventDate = date
                playbackAdapter.refresh()
            }
        })
    }
}
