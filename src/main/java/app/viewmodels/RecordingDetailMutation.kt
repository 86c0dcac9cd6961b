/*
 * Loads one recording's detail screen and emits the result as mutations into a flow collector. It
 * first clears any earlier error, then gathers the recording for the view model's event id, its
 * channel, an optional rating and its My List status. From these it builds a header card and adds
 * any recommendation rows after it. Any failure outside the rows step ends in a single
 * SetErrorMutation instead of rows. The class keeps no state of its own and reads every repository
 * and id from the view model it is given.
 */
package app.viewmodels

import app.viewmodels.ProgramDetailViewModel as RecordingDetailViewModel

import app.home.ListItem2.CardListItem
import app.viewmodels.cardModelUpdater as CardModelUpdater
import app.model.ratingAge
import app.viewmodels.ProgramDetailViewModel.ProgramDetailMutation
import app.home.ListItem2
import app.home.toHomeRowModel
import app.model.MutationType
import app.model.MyListButtonState
import app.repository.FindWithEventIdAction
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class RecordingDetailMutation(
    private val viewModel: RecordingDetailViewModel
) {
    /**
     * Emits ClearErrorMutation first, then SetRowsMutation on success; anything thrown inside the
     * try emits SetErrorMutation.
     */
    suspend operator fun invoke(collector: FlowCollector<ProgramDetailMutation>) {
        collector.emit(ProgramDetailMutation.ClearErrorMutation)

        try {
            // Only the recording lookup runs on the repository's dispatcher. A null result is
            // turned into an exception so it reaches the catch like any other failure.
            val recording = withContext(viewModel.recordingRepository.ioDispatcher) {
                FindWithEventIdAction(viewModel.recordingRepository, viewModel.eventId).invoke()
            } ?: throw IllegalStateException("Recording not found")

            // Unlike the rating and the rows, a missing channel stops the whole load.
            val channel = viewModel.channelRepository.findWithId(recording.channelId)
                ?: throw IllegalStateException("Channel not found")

            // When ratingAge is null the rating lookup is skipped, and the card gets a null
            // ratingName.
            val ratingModel = recording.ratingAge?.toInt()?.let { viewModel.ratingRepository.findWithAge(it) }

            val isInMyList = viewModel.recommendationRepository.isInMyList(
                id = viewModel.eventId,
                type = RecommendationType.Recording
            )

            // The channel logo is shown only while the view model reports offline, and the button
            // offers Remove exactly when the event is already in My List.
            val cardModel = CardModelUpdater(
                channel = channel,
                showChannelLogo = viewModel.isOffline,
                myListButtonState = if (isInMyList) MyListButtonState.Remove else MyListButtonState.Add,
                ratingName = ratingModel?.image,
                mutationType = MutationType.Remove,
                recording = recording
            )

            // Recommendation rows are optional: any failure falls back to an empty list.
            val rows = runCatching {
                viewModel.customerRepository.fetch()
            }.mapCatching { customer ->
                if (customer.recordingEnabled) {
                    // getEventRecommendations is called only for customers with recording enabled.
                    viewModel.recommendationRepository.getEventRecommendations(
                        id = viewModel.eventId,
                        type = RecommendationType.Recording
                    ).map { ListItem2.Row(model = it.toHomeRowModel()) }
                } else {
                    emptyList()
                }
            }.onFailure { t -> t.printStackTrace() }
                .getOrDefault(defaultValue = emptyList())

            // The card always comes first; with two recommendations, for example, the list holds
            // three items.
            val rowItems = listOf(CardListItem(cardModel)) + rows
            collector.emit(ProgramDetailMutation.SetRowsMutation(rowItems))
        } catch (t: Throwable) {
            t.printStackTrace()
            collector.emit(ProgramDetailMutation.SetErrorMutation(t))
        }
    }
}

/** The header model, its arguments named as the loader passes them. */
internal fun cardModelUpdater(
    channel: app.model.Channel,
    showChannelLogo: Boolean,
    myListButtonState: MyListButtonState,
    ratingName: String?,
    mutationType: MutationType,
    recording: app.model.Recording,
) = app.home.CardModelUpdater(channel, showChannelLogo, myListButtonState, ratingName, mutationType, recording)
