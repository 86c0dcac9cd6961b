/*
 * Shows or hides the recordings error text to match the state's isErrorTextViewVisible flag.
 * RecordingsLoadingFlow maps each state to that flag, and distinctUntilChanged skips repeats, so
 * the view is only touched when the flag flips.
 */
package app.fragments

import android.view.View
import app.viewmodels.RecordingsViewModel
import eu.obvano.tv.fragments.RecordingsFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Collector for the error text visibility in RecordingsFragment.bindUi.
 */
class RecordingsBindUiCollector2(private val fragment: RecordingsFragment) {
    suspend fun collect() {
        RecordingsLoadingFlow(fragment.viewModel.state)
            .distinctUntilChanged()
            .collect(RecordingsErrorVisibilityObserver(fragment))
    }

    class RecordingsErrorVisibilityObserver(private val fragment: RecordingsFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // GONE rather than INVISIBLE, so the hidden error text takes no layout space.
            fragment.viewBinding.textViewError.visibility = if (value) View.VISIBLE else View.GONE
        }
    }

    class RecordingsLoadingFlow(private val state: StateFlow<RecordingsViewModel.State>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            state.collect { st ->
                collector.emit(st.isErrorTextViewVisible)
            }
        }
    }
}
