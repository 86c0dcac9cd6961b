/*
 * Looks up the event on a channel at a given date and the event just before it, then emits them as
 * player mutations in two steps. The first mutation carries the events and the rating. The second
 * carries the rows list, with the detail item ahead of the recommendations. The previous event,
 * rating, detail row and recommendations all depend on the current event. If that lookup fails,
 * they end up null or empty.
 */
package app.viewmodels

import app.viewmodels.PlaybackViewModel as TvPlayerViewModel

import app.home.PlayerRow as EventDetailItem
import app.home.EventDetailModel
import app.home.toRowModel
import app.model.Event
import app.model.ContentRating as Rating
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

class TvPlayerMutation2(
    private val viewModel: TvPlayerViewModel,
    private val item: TvPlayerViewModel.PlayerAction.UpdateEventWithChannelIdAndDate
) {

    suspend fun FlowCollector<TvPlayerViewModel.PlayerMutation>.invoke() {
        val currentEvent: Event? = try {
            // A missing event is turned into an exception so it follows the same print-and-null
            // path as a failing repository call.
            viewModel.eventRepository.findWithChannelIdAtDate(item.channelId, item.date) ?: throw IllegalStateException("Event not found")
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

        val previousEvent: Event? = try {
            if (currentEvent != null) {
                val calendar = Calendar.getInstance()
                calendar.time = currentEvent.startTime
                // Stepping back one minute from the start lands inside the preceding event; a
                // 20:00 start queries 19:59.
                calendar.add(Calendar.MINUTE, -1)
                val previousDate = calendar.time
                viewModel.eventRepository.findWithChannelIdAtDate(item.channelId, previousDate) ?: throw IllegalStateException("Previous event not found")
            } else {
                null
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

        // Null when there is no event or the event carries no rating id.
        val rating: Rating? = currentEvent?.let { event ->
            event.rating?.let { ratingId ->
                viewModel.ratingRepository.findWithAge(ratingId)
            }
        }
        emit(TvPlayerViewModel.PlayerMutation.SetCurrentAndPreviousEvent(currentEvent, previousEvent, rating))

        // Needs both the state's channel and a found event; a failure reading my-list or recording
        // status drops only this row.
        val detail: EventDetailItem.EventItem? = viewModel.state.channel?.let { channel ->
            currentEvent?.let { event ->
                try {
                    val inMyList = viewModel.recommendationRepository.isInMyList(event.id, RecommendationType.TV)
                    val isRecorded = viewModel.recordingRepository.isRecorded(event.id)
                    EventDetailItem.EventItem(
                        EventDetailModel.create(channel, event, inMyList, viewModel.isMulticastEnabled, isRecorded, viewModel.isRecordingEnabled, rating)
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            }
        }
        val recommendations: List<EventDetailItem> = currentEvent?.let { event ->
            try {
                viewModel.recommendationRepository.getEventRecommendations(event.id, RecommendationType.TV).map { EventDetailItem.Recommendations(it.toRowModel()) }
            } catch (e: Throwable) {
                e.printStackTrace()
                emptyList()
            }
        } ?: emptyList()
        // listOfNotNull leaves out a null detail, so the rows are then just the recommendations,
        // or empty when both are missing.
        emit(TvPlayerViewModel.PlayerMutation.SetRecommendationRows(listOfNotNull(detail) + recommendations))
    }
}
