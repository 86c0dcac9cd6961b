/*
 * Collects the channel view model state, mapped to its error-text flag, and applies each flag to
 * the fragment's error text view.
 */
package app.fragments

import eu.obvano.tv.fragments.ChannelsFragment
import flows.FlowBuilders

class ChannelsBindUiCollector(private val fragment: ChannelsFragment) {
    suspend fun collect() {
        val flow = FlowBuilders.wrap(ChannelsStateFlow(fragment.viewModel.state))
        flow.collect(ChannelsErrorVisibilityCollector(fragment))
    }
}
