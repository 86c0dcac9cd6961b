/*
 * Loads everything a recording playback screen shows for a Zap action and emits it as a fixed
 * series of mutations. The series is Clear, SetLastZap, an optional SetVendor, then SetStream,
 * then SetExtras. Each repository lookup has its own handling, so a failure in one leaves the
 * others' results intact and the flow goes on. Only a failed stream fetch surfaces as SetError.
 * The recording found for the event decides the channel, the age rating and the action card.
 */
package app.viewmodels

import app.viewmodels.PlayerViewModel as RecordingPlayerViewModel

import app.home.CardModelUpdater
import app.home.ListItem2
import app.home.ListItem2.CardListItem
import app.home.ListItem2.Row as RowItem
import app.home.toHomeRowModel
import app.repository.findWithCurrentId
import app.model.Channel
import app.model.ContentRating
import app.model.MutationType
import app.model.MyListButtonState
import app.model.Recording
import app.viewmodels.PlayerViewModel.Action
import app.viewmodels.PlayerViewModel.Mutation
import eu.obvano.data.model.RecommendationType
import eu.obvano.data.model.Stream
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<RecordingPlayerViewModel.Mutation>.mutateRecordingPlayer(action: RecordingPlayerViewModel.Action, viewModel: RecordingPlayerViewModel) {
    emit(RecordingPlayerViewModel.Mutation.Clear)
    // The action must be a Zap; this cast is outside every try, so another action type ends the
    // flow after Clear.
    val zap = action as RecordingPlayerViewModel.Action.Zap

    // The stored last zap keeps the event id but always carries false as its second argument.
    emit(Mutation.SetLastZap(Action.Zap(zap.eventId, false)))

    // The vendor is fetched only while the state has none, so later zaps reuse it.
    if (viewModel.getState().vendor == null) {
        val vendorRepository = viewModel.vendorRepository
        val mutation = RecordingPlayerViewModel.Mutation.SetVendor(
            vendorRepository.findWithCurrentId()
        )
        emit(mutation)
    }
    var stream: Stream?
    try {
        val recordingRepository = viewModel.recordingRepository
        val recordingStream     = recordingRepository.stream(zap.eventId)
        // With ignoreFollow set, fallbackToUnicastDuration is cleared on a copy of the stream, and
        // the rest is kept.
        stream = if (zap.ignoreFollow) recordingStream.copy(fallbackToUnicastDuration = null) else recordingStream
    } catch (e: Throwable) {
        e.printStackTrace()
        emit(RecordingPlayerViewModel.Mutation.SetError(e))
        // A stream failure is reported but does not stop the flow; SetStream then carries a null
        // stream.
        stream = null
    }
    val recording: Recording? = try {
        val firstRepository = viewModel.recordingRepository
        firstRepository.findWithEventId(zap.eventId)
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
    val channelRepository = viewModel.channelRepository

    val channel: Channel? = try {
        // With no recording there is no channel id to look up, so the channel stays null.
        recording?.let {
            channelRepository.findWithId(it.channelId)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
    val ratingRepository = viewModel.ratingRepository
    // A missing recording or ageRating leaves the rating null; the age is passed as an Int.
    val ratingName: ContentRating? = recording?.ageRating?.let {
        ratingRepository.findWithAge(it.toInt())
    }
    // Emitted even when every value is null, so the state is set on every zap.
    emit(Mutation.SetStream(channel, ratingName, stream, recording))

    val cards: CardListItem? = try {
        // A card needs both a recording and a channel; if either is missing, no card is built.
        if (recording == null || channel == null) {
            null
        } else {
            val recommendationRepository = viewModel.recommendationRepository
            val isInMyList = recommendationRepository.isInMyList(zap.eventId, RecommendationType.Recording)
            // An event already in My List gets a Remove button; otherwise the button offers Add.
            val myListButtonState = if (isInMyList) MyListButtonState.Remove else MyListButtonState.Add

            CardListItem(CardModelUpdater(channel, viewModel.isAutoPlay, myListButtonState, ratingName?.image, MutationType.Remove, recording))
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    val rows: List<RowItem> = try {
        val customerRepository = viewModel.customerRepository
        val customer = customerRepository.fetch()
        // Customers without recording get no recommendation rows, and a failure in either fetch
        // also gives an empty list.
        if (!customer.isRecordingEnabled) {
            emptyList()
        } else {
            val recommendationRepository = viewModel.recommendationRepository
            val recommendations =
                recommendationRepository.getEventRecommendations(zap.eventId, RecommendationType.Recording)
            recommendations.map { RowItem(it.toHomeRowModel()) }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        emptyList()
    }

    // The card, when present, comes first: one card and two rows give three items, and with no
    // card only the rows remain.
    val extras: List<ListItem2> = (listOfNotNull(cards) + rows)

    emit(Mutation.SetExtras(extras))
}
