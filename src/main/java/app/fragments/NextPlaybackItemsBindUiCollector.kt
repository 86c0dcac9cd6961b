/*
 * Shows the recommendations view model's current error as text on the next playback items screen.
 * NextPlaybackItemsErrorFlow maps each state to its error, distinctUntilChanged drops repeats, and
 * the observer writes the message. The text is cleared when the error is null.
 */
package app.fragments

import app.errors.toErrorMessage
import app.viewmodels.RecommendationsViewModel
import eu.obvano.tv.fragments.NextPlaybackItemsFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import mg.izytv.izytv.R

/**
 * Collector for the UI binding loop in NextPlaybackItemsFragment.bindUi.
 * Responsible for collecting the NextPlaybackItemsErrorFlow and updating UI.
 */
class NextPlaybackItemsBindUiCollector(private val fragment: NextPlaybackItemsFragment) {
    suspend fun collect() {
        NextPlaybackItemsErrorFlow(fragment.viewModel.stateFlow)
            .distinctUntilChanged()
            .collect(NextPlaybackItemsErrorObserver(fragment))
    }

    class NextPlaybackItemsErrorObserver(private val fragment: NextPlaybackItemsFragment) : FlowCollector<Throwable?> {
        override suspend fun emit(value: Throwable?) {
            fragment.binding.textViewError.text =
                value?.let { it.toErrorMessage(fragment.requireContext())
                    ?: fragment.resources.getString(R.string.message_something_went_wrong)
                }
        }
    }

    class NextPlaybackItemsErrorFlow(private val state: StateFlow<RecommendationsViewModel.State>) : Flow<Throwable?> {
        override suspend fun collect(collector: FlowCollector<Throwable?>) {
            state.collect { st ->
                collector.emit(st.error)
            }
        }
    }
}
