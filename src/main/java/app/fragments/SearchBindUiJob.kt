/*
 * Shows or hides the search progress bar from the view model state. Each state is mapped to its
 * isProgressBarVisible flag, repeated flags are dropped, and each change sets the bar to VISIBLE
 * or GONE. A StateFlow hands over its current value first, so the bar matches the state at once,
 * and collection lasts until it is cancelled.
 */
package app.fragments

import android.view.View
import app.viewmodels.SearchViewModel
import eu.obvano.tv.fragments.SearchFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class SearchBindUiJob(private val fragment: SearchFragment) {
    suspend fun invokeSuspend() {
        val state: StateFlow<SearchViewModel.State> = SearchFragment.getViewModel(fragment).state

        val mappedFlow: Flow<Boolean> = object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                state.collect(object : FlowCollector<SearchViewModel.State> {
                    override suspend fun emit(value: SearchViewModel.State) {
                        collector.emit(value.isProgressBarVisible)
                    }
                })
            }
        }

        mappedFlow.distinctUntilChanged().collect(object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
                fragment.binding.progressBar.visibility = (if (value) View.VISIBLE else View.GONE)
            }
        })
    }
}
