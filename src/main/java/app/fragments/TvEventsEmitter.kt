/*
 * Narrows each channel state to its revisioned card models and forwards them, so the flow carries
 * only the event list.
 */
package app.fragments

import app.home.EventCardModel
import app.tvui.Revisioned
import app.viewmodels.ChannelStateViewModel
import kotlinx.coroutines.flow.FlowCollector

class TvEventsEmitter(
    private val collector: FlowCollector<Revisioned<List<EventCardModel>>>,
) : FlowCollector<ChannelStateViewModel.State> {

    override suspend fun emit(value: ChannelStateViewModel.State) {
        collector.emit(value.cardModels)
    }
}
