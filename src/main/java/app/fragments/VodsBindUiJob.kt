/*
 * Drives the VOD list's progress bar from VodListViewModel state. Each state is reduced to
 * isProgressVisible, consecutive equal flags are skipped, and each change shows the bar or hides
 * it as GONE. The binding is looked up again on every change instead of being captured once.
 * Collection never finishes on its own, because the state flow never completes.
 */
package app.fragments

import android.view.View
import app.viewmodels.VodListViewModel
import eu.obvano.tv.fragments.VodsFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class VodsBindUiJob(private val fragment: VodsFragment) {
    suspend fun invokeSuspend() {
        val state: StateFlow<VodListViewModel.VodListState> = VodsFragment.requireViewModel(fragment).state

        val mappedFlow: Flow<Boolean> = object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                state.collect(object : FlowCollector<VodListViewModel.VodListState> {
                    override suspend fun emit(value: VodListViewModel.VodListState) {
                        collector.emit(value.isProgressVisible)
                    }
                })
            }
        }

        mappedFlow.distinctUntilChanged().collect(object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                VodsFragment.requireBinding(fragment).progressBar.visibility = (if (value) View.VISIBLE else View.GONE)
            }
        })
    }
}
