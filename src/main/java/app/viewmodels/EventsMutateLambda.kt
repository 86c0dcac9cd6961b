/*
 * Builds a channel's event list as a series of mutations. It first sets the channel id and an idle
 * state, then loads the channel and its events for a window running back by the channel's
 * timeshift and forward five days. Each event becomes a card marked for playback and recording. A
 * non-positive id gives an empty list, and a missing channel or any thrown error gives SetError
 * instead of data.
 */
package app.viewmodels

import app.home.EventCardModel
import app.model.EventWithChannel
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Flow body of [ChannelStateViewModel] for [ChannelStateViewModel.Action.UpdateChannelId].
 *
 * Emits SetChannelId and Idle, then SetData with the channel's event cards
 * (or SetError on failure).
 */
internal class EventsMutateLambda(
    private val action: ChannelStateViewModel.Action.UpdateChannelId,
    private val repository: ChannelStateViewModel
) {
    /** Runs the flow body, emitting into [collector]. */
    suspend fun invoke(collector: FlowCollector<ChannelStateViewModel.Mutation>) {
        // These two emits sit outside the try, so the id and idle state are set even when loading
        // fails.
        collector.emit(ChannelStateViewModel.Mutation.SetChannelId(action.channelId))
        collector.emit(ChannelStateViewModel.Mutation.Idle)
        try {
            if (action.channelId <= 0L) {
                collector.emit(ChannelStateViewModel.Mutation.SetData(emptyList()))
            } else {
                val channel = repository.channelRepository.findWithId(action.channelId)
                    ?: throw IllegalStateException("Channel not found")

                // Calculate minimum and maximum dates to fetch events for the channel guide
                val timeshiftMinutes = channel.timeshiftMinutes
                val calendarFrom = Calendar.getInstance()
                // With a timeshift of 120 minutes and a start at 12:00, the window begins at
                // 10:00.
                calendarFrom.add(Calendar.MINUTE, -timeshiftMinutes)
                val downloadEpgFrom = calendarFrom.time
                val calendarTo = Calendar.getInstance()
                val futureDays = 5
                calendarTo.add(Calendar.DATE, futureDays)
                val downloadEpgTo = calendarTo.time

                val currentTime = System.currentTimeMillis()
                // Both thresholds are measured back from one reading of the clock, so the two
                // flags below compare against the same instant.
                val timeshiftThreshold =
                    currentTime - TimeUnit.MINUTES.toMillis(channel.timeshiftMinutes.toLong())
                val catchupThreshold =
                    currentTime - TimeUnit.MINUTES.toMillis(channel.catchupMinutes.toLong())

                val events = repository.eventRepository.findWithChannelIdBetweenDates(
                    channel.id, downloadEpgFrom, downloadEpgTo
                )
                // With now at 12:00 and a timeshift of 60, an event at 11:30 can be played, but
                // events at 10:30 or 12:30 cannot. Recording needs catch-up with positive minutes
                // and a start after the later threshold, so future events also qualify.
                val cards = events.map { event ->
                    EventCardModel(
                        event = event,
                        canPlayback = event.start.time >= timeshiftThreshold + 1 &&
                                event.start.time < currentTime,
                        canRecord = channel.hasCatchup && channel.catchupMinutes > 0 &&
                                event.start.time > timeshiftThreshold &&
                                event.start.time > catchupThreshold
                    )
                }

                collector.emit(ChannelStateViewModel.Mutation.SetData(cards))
            }
        } catch (t: Throwable) {
            collector.emit(ChannelStateViewModel.Mutation.SetError(t))
        }
    }

    /** The card of one event of the list, with whether it can be played back and recorded. */
    private fun EventCardModel(event: EventWithChannel, canPlayback: Boolean, canRecord: Boolean) =
        app.home.EventCardModel(event, canPlayback, canRecord)
}
