package app.fragments

import app.viewmodels.ProviderSettingsViewModel
import core.Pair2
import eu.obvano.data.model.Provider
import extensions.FragmentResults
import extensions.ListHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import operators.FlowBuilders

object ProviderBindUiCollector2 {
    suspend fun bind(fragment: ProviderFragment) {
        // Equal consecutive providers are dropped, so the fragment result is set only when the
        // provider actually changes.
        FlowBuilders.distinctUntilChanged(
            ProviderFlow(
                source = fragment.viewModel.state
            )
        ).collect(
            ProviderForwardingCollector(
                object : FlowCollector<Provider> {
                    override suspend fun emit(value: Provider) {
                        // Listeners registered for "ProviderFragment.onProviderChanged" receive
                        // the new provider under the "provider" key.
                        FragmentResults.setResult(
                            fragment,
                            "ProviderFragment.onProviderChanged",
                            ListHelper.bundleOf(Pair2("provider", value))
                        )
                    }
                }
            )
        )
    }

    /**
     * Maps each provider state to its newProvider, so equality is judged on the provider alone.
     */
    class ProviderFlow(
        private val source: Flow<ProviderSettingsViewModel.ProviderState>
    ) : Flow<Provider> {
        override suspend fun collect(collector: FlowCollector<Provider>) {
            source.collect(ProviderMapCollector(collector))
        }

        class ProviderMapCollector(private val downstream: FlowCollector<Provider>) : FlowCollector<ProviderSettingsViewModel.ProviderState> {
            override suspend fun emit(value: ProviderSettingsViewModel.ProviderState) {
                downstream.emit(value.newProvider)
            }
        }
    }
}
