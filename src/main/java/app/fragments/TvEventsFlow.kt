/*
 * Exposes the event cards of a channel StateFlow as a Flow. Collection delegates to the source
 * until cancelled and can repeat cards when other state changes.
 */
package app.fragments

import app.home.EventCardModel
import app.tvui.Revisioned
import app.viewmodels.ChannelStateViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class TvEventsFlow(
    private val source: StateFlow<ChannelStateViewModel.State>,
) : Flow<Revisioned<List<EventCardModel>>> {

    override suspend fun collect(collector: FlowCollector<Revisioned<List<EventCardModel>>>) {
        source.collect(TvEventsEmitter(collector))
    }
}
