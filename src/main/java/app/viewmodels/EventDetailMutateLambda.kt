/*
 * Resets the detail state, then loads the event, its channel, an optional age rating, the my-list
 * and recording flags, and the recommendation rows. It emits them as one SetData list. A
 * recommendation failure only drops the rows; any other failure ends in a single SetError.
 */
package app.viewmodels

import app.viewmodels.MediaLibraryViewModel as EventDetailViewModel

import app.home.EventDetailModel
import app.home.HomeRow as HomeCard
import app.home.toRowModel
import app.repository.findEvent
import app.model.contentRatingId
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.viewmodels.MediaLibraryViewModel.Mutation

private suspend fun FlowCollector<Mutation>.loadMutate(
    viewModel: EventDetailViewModel
) {
    // Emitted first, so earlier data or an earlier error is cleared before loading starts.
    emit(Mutation.ResetMutation)

    try {
        // A null result becomes an IllegalStateException through error, which the outer catch
        // handles.
        val event = withContext(viewModel.eventRepository.ioDispatcher) {
            viewModel.eventRepository.findEvent(viewModel.eventId)
        } ?: error("Event not found")
        val channel = viewModel.channelRepository
            .findWithId(event.channelId) ?: error("Channel not found")
        // Stays null when the event has no contentRatingId; otherwise it is looked up by that id.
        val eventRating = event.contentRatingId?.let { id ->
            viewModel.ratingRepository.findWithAge(id)
        }

        val myListOn = viewModel.recommendationRepository.isInMyList(
            viewModel.eventId,
            RecommendationType.TV
        )

        val isRecorded = viewModel.recordingRepository
            .isRecorded(viewModel.eventId)

        val model = EventDetailModel.create(
            channel,
            event,
            myListOn,
            viewModel.favoritesOnly,
            isRecorded,
            viewModel.kidsMode,
            eventRating
        )

        // Fetch recommendations; a failure here only leaves the rows out
        val recommendations = try {
            val customer = viewModel.customerRepository.fetch()
            // When the customer has recommendations turned off, the list is empty and the
            // recommendation repository is not called.
            if (!customer.recommendationsEnabled) {
                emptyList<HomeCard>()
            } else {
                // Each row becomes a Row card placed after the single Event card, so three rows
                // give four list items.
                viewModel.recommendationRepository
                    .getEventRecommendations(
                        viewModel.eventId,
                        RecommendationType.TV
                    ).map { row -> HomeCard.Row(row.toRowModel()) }
            }
        } catch (error: Throwable) {
            error.printStackTrace()
            emptyList<HomeCard>()
        }

        // Emit data
        emit(
            Mutation.SetData(
                listOf<HomeCard>(HomeCard.Event(model)) + recommendations
            )
        )
    } catch (error: Throwable) {
        // Reached for a missing event or channel and for any failure outside the recommendation
        // step; no data is emitted in that case.
        error.printStackTrace()
        emit(Mutation.SetError(error))
    }
}

/** Loads the programme, its channel and the recommendation rows. */
internal suspend fun FlowCollector<Mutation>.loadEventDetail(viewModel: EventDetailViewModel) = loadMutate(viewModel)
