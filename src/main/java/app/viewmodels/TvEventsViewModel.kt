/*
 * Extends ChannelStateViewModel with the flows and setters the programme list uses. A channel
 * change goes in as an UpdateChannelId action, and the list reads cards and loading state back
 * from stateFlow. The selected event id lives only in this instance. Play requests go to a flow in
 * the companion that every instance shares.
 */
package app.viewmodels

import app.home.EventCardModel
import app.repository.ChannelRepository
import app.repository.EventRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map

/**
 * The in-player programme list (TvEventsFragment): a channel's events as ChannelStateViewModel loads
 * them, under the names the list reads. A programme chosen to play goes to [playRequests], which the
 * live player collects.
 */
class TvEventsViewModel(
    channelRepository: ChannelRepository,
    eventRepository: EventRepository,
    defaultDispatcher: CoroutineDispatcher,
) : ChannelStateViewModel(channelRepository, eventRepository, defaultDispatcher) {

    /** The event cards, once per revision. */
    val events: Flow<List<EventCardModel>>
        get() = stateFlow.map { it.cardModels }.distinctUntilChangedBy { it.revision }.map { it.value }

    /**
     * distinctUntilChanged drops repeated values, so the spinner changes only when visibility
     * really changes.
     */
    val loading: Flow<Boolean> get() = stateFlow.map { it.isProgressBarVisible }.distinctUntilChanged()

    /** The event the list has selected. */
    var eventId: Long? = null
        private set

    /**
     * Suspends until the action channel accepts the action, so it must be called from a coroutine.
     */
    suspend fun setChannelId(channelId: Long) = actions.send(Action.UpdateChannelId(channelId))

    fun setEventId(eventId: Long) {
        this.eventId = eventId
    }

    fun playEvent(event: EventCardModel) {
        // With no collector, the event is dropped. While a collector is busy, one event waits in
        // the extra buffer, and a further one makes tryEmit return false and is lost.
        playRequests.tryEmit(event)
    }

    /**
     * Because the flow sits in the companion, it outlives each view model, and the live player can
     * collect it without a reference to this list's view model.
     */
    companion object {
        /** Programmes chosen in the list, for the live player to play from their start. */
        val playRequests = MutableSharedFlow<EventCardModel>(extraBufferCapacity = 1)
    }
}
