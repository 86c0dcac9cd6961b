/*
 * Loads one slice of the TV guide: the requested channel range plus up to 20 channels before it,
 * with their events in the requested time window. Each event becomes a card whose two flags come
 * from its channel's minute windows, and everything is emitted as one SetData with flags for more
 * channels or time beyond each edge.
 */
package app.viewmodels

import app.home.ChannelCardModel
import app.home.EventCardModel
import app.home.GuideViewport
import app.model.Channel
import app.repository.findWithCurrentId
import app.utils.clampToWindow
import app.viewmodels.TvGuideViewModel.Mutation
import eu.obvano.data.model.Vendor
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun TvGuideMutateContinuation(
	collector: FlowCollector<Mutation>,
	viewModel: TvGuideViewModel,
	// The channel range and window to load (indexes into the whole list); by default the shown ones.
	request: (List<Channel>) -> GuideViewport = { viewModel.state.model.value!! }): Unit {
	collector.emit(Mutation.ClearError)

	try {
		val vendor: Vendor = viewModel.vendorRepository.findWithCurrentId()
		val channels = viewModel.channelRepository.findAll()
		val viewport = request(channels)

		val startCalendar = Calendar.getInstance()
		// Start reaches back by the largest lookback of any channel, falling back to 2880 when
		// there are no channels; it only feeds the earlier-time flag.
		startCalendar.add(12, -(channels.map { it.lookbackMinutes }.maxOrNull() ?: 2880))
		val startDate: Date = startCalendar.time
		val endCalendar = Calendar.getInstance()
		endCalendar.add(5, 5)
		val endDate: Date = endCalendar.time

		// Twenty channels before the requested start are loaded too, floored at 0: start 30 gives
		// 10, start 5 gives 0.
		val startIndex = Math.max(0, viewport.startIndex - 20)
		val endIndex: Int = viewport.endIndex
		// endIndex is exclusive; a value past channels.size makes subList throw into the catch
		// below.
		val channelsInView = channels.subList(startIndex, endIndex)
		val windowStart: Date = viewport.windowStart
		val windowEnd: Date = viewport.windowEnd
		val now = System.currentTimeMillis()

		val eventsGroupedByChannel = viewModel.eventRepository.findWithChannelIdsGroupedByChannelId(channelsInView.map { it.id }, windowStart, windowEnd)
		val eventCards = eventsGroupedByChannel.mapValues { (_, events) ->
			events.map { event ->
				val channel = channelsInView.first { it.id == event.channelId }
				val lookbackStart = now - TimeUnit.MINUTES.toMillis(channel.lookbackMinutes.toLong())
				val lookaheadStart = now - TimeUnit.MINUTES.toMillis(channel.lookaheadMinutes.toLong())

				val start = event.start.time
				// Start must lie after lookbackStart and before now: with now 10:00 and 60
				// lookback minutes, a 9:30 event qualifies, a 9:00 one does not.
				val startedInLookback = lookbackStart + 1L <= start && start < now
				val isLive = now < event.end.time && event.start.time <= now
				val isCatchup = channel.hasCatchup && channel.lookaheadMinutes > 0 &&
					lookbackStart < event.start.time && lookaheadStart < event.start.time

				EventCardModel(event, startedInLookback || isLive, isCatchup || isLive)
			}
		}

		val clampedEvents = clampToWindow(eventCards, windowStart, windowEnd)
		// The requested channel index is rebased onto the widened list, so 30 with startIndex 10
		// becomes 20. The flags tell whether channels lie below, time lies later, channels lie
		// above and time lies earlier.
		collector.emit(
			Mutation.SetData(
				GuideViewport(
					channelsInView.map { ChannelCardModel(it, null, vendor.isChannelNumberEnabled) },
					clampedEvents,
					startIndex, windowStart, null, viewport.indexOfRequestedChannel?.minus(startIndex), endIndex, windowEnd
				),
				channels.size > endIndex,
				endDate.after(windowEnd),
				startIndex > 0,
				startDate.before(windowStart)
			)
		)
	} catch(err: Throwable) {
		err.printStackTrace()
		// With no viewport yet the error replaces the guide; otherwise the guide is reset and the
		// error is sent on errorFlow.
		if(viewModel.state.model.viewport == null) {
			collector.emit(Mutation.SetError(err))
		} else {
			collector.emit(Mutation.Reset)
			viewModel.errorFlow.send(err)
		}
	}
}

// guide: the names this loading reads, on the built GuideViewport and Channel.
private val app.tvui.Revisioned<GuideViewport?>.viewport: GuideViewport? get() = value
private val GuideViewport.startIndex: Int get() = firstChannelIndex
private val GuideViewport.endIndex: Int get() = lastChannelIndex
private val GuideViewport.windowStart: Date get() = from
private val GuideViewport.windowEnd: Date get() = to
/** Replay reaches back over the channel's catch-up window. */
private val Channel.lookbackMinutes: Int get() = catchupMinutes
/** Recording reaches back over the channel's recording window. */
private val Channel.lookaheadMinutes: Int get() = recordingMinutes

