/*
 * Publishes the provider chosen in the provider settings state as a fragment result. ProviderFlow
 * maps each state to its newProvider, and distinctUntilChanged drops consecutive equal values.
 * ProviderNotNullFilter then wraps the collector that calls setFragmentResult under the
 * onProviderChanged key.
 */
package app.fragments

import app.viewmodels.ProviderSettingsViewModel
import kotlin.Pair as Pair2
import eu.obvano.data.model.Provider
import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

object ProviderBindUiCollector2 {
    suspend fun bind(fragment: ProviderFragment) {
        (
            ProviderFlow(
                source = ProviderFragment.getViewModel(fragment).stateFlow
            )
        ).distinctUntilChanged().collect(
            ProviderNotNullFilter(
                object : FlowCollector<Provider> {
                    override suspend fun emit(value: Provider) {
                        // Listeners for this key find the provider under "provider". bundleOf
                        // throws if the Provider type is not one a Bundle can hold.
                        fragment.setFragmentResult(
                            "ProviderFragment.onProviderChanged",
                            bundleOf(Pair2("provider", value))
                        )
                    }
                }
            )
        )
    }

    /**
     * A hand-written map: collecting it collects the source and forwards newProvider for every
     * state, null included, so any filtering has to happen downstream.
     */
    class ProviderFlow(
        private val source: Flow<ProviderSettingsViewModel.State>
    ) : Flow<Provider?> {
        override suspend fun collect(collector: FlowCollector<Provider?>) {
            source.collect(ProviderMapCollector(collector))
        }

        class ProviderMapCollector(private val downstream: FlowCollector<Provider?>) : FlowCollector<ProviderSettingsViewModel.State> {
            override suspend fun emit(value: ProviderSettingsViewModel.State) {
                downstream.emit(value.newProvider)
            }
        }
    }
}
