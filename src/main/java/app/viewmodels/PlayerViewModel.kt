/*
 * Drives the player screen by turning actions into state through BaseViewModel's pipeline.
 * actionFlow can swap an action for a flow of other actions; Refresh and Reset are expanded by
 * helpers and everything else passes through. mutationsFor maps each action to mutations, some
 * built directly and some by load, stop and zap helpers. reduce folds each mutation into a fresh
 * copy of the immutable State, which holds the current channel, stream, recording, rating, vendor,
 * the error and visibility flags and the revisioned card rows. Throwables sent into errorChannel
 * are exposed separately as errorFlow.
 */
package app.viewmodels

import app.home.ListItem2
import app.home.copy
import timber.log.Timber
import app.model.Channel
import app.model.ContentRating
import app.model.MyListButtonState
import app.model.Recording
import app.repository.ChannelRepository
import app.repository.CustomerRepository
import app.repository.RatingRepository
import app.repository.RecommendationRepository
import app.repository.RecordingRepository
import app.repository.VendorRepository
import app.tvui.Revisioned
import app.util.nextRevision
import eu.obvano.data.model.Stream
import eu.obvano.data.model.Vendor
import eu.obvano.tv.player.PlayerException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.util.list
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import java.util.concurrent.TimeUnit

class PlayerViewModel(
    val channelRepository: ChannelRepository,
    val customerRepository: CustomerRepository,
    val isAutoPlay: Boolean,
    val ratingRepository: RatingRepository,
    val recommendationRepository: RecommendationRepository,
    val recordingRepository: RecordingRepository,
    val vendorRepository: VendorRepository,
    defaultDispatcher: CoroutineDispatcher
) : BaseViewModel<PlayerViewModel.Action, PlayerViewModel.Mutation, PlayerViewModel.State>(State(), defaultDispatcher) {

    sealed class Action {
        object Load : Action()
        object Stop : Action()
        object Refresh : Action()
        object Dismiss : Action()
        data class UpdateErrorText(val text: String) : Action()
        data class UpdateProgressBarVisibility(val isVisible: Boolean) : Action()
        /**
         * eventId and ignoreFollow are passed unchanged to the zap helper, and the whole Zap can
         * be kept in State.lastZap through SetLastZap.
         */
        data class Zap(val eventId: Long, val ignoreFollow: Boolean) : Action()
        object Reset : Action()
        // recplayer: the inactivity timeout ran out: the stream is dropped, the recording stays.
        object StopPlayback : Action()

        // recplayer: the names the recording player's screen and listener send.
        companion object {
            /**
             * These are plain functions returning the data-class actions, so callers can write
             * them as if they were constructors.
             */
            fun SetProgressBarVisibility(isProgressBarVisible: Boolean): Action = UpdateProgressBarVisibility(isProgressBarVisible)
            fun ShowError(text: String): Action = UpdateErrorText(text)
        }
    }

    sealed class Mutation {
        data class SetCurrentRecordingMyListButtonState(val myListButtonState: MyListButtonState) : Mutation()
        data class SetError(val exception: Throwable) : Mutation()
        data class SetExtras(val rows: List<ListItem2>) : Mutation()
        data class SetIsProgressBarVisible(val isVisible: Boolean) : Mutation()
        /**
         * A null zap clears State.lastZap.
         */
        data class SetLastZap(val zap: Action.Zap?) : Mutation()
        object Clear : Mutation()
        data class SetStream(
            val channel: Channel?,
            val rating: ContentRating?,
            val stream: Stream?,
            val recording: Recording?) : Mutation()
        /**
         * Unlike SetStream, this keeps the current stream object and only clears its pin flag.
         */
        object ClearStream : Mutation()
        data class SetVendor(val vendor: Vendor?) : Mutation()
    }

    /**
     * The defaults describe an empty player: no stream, no vendor, a playbackInactivityTimeout of
     * 0 and an empty first revision of rows.
     */
    data class State(
        val channel: Channel? = null,
        val error: Throwable? = null,
        val isContentPinProtectedPlaceholderViewVisible: Boolean = false,
        val isErrorTextViewVisible: Boolean = false,
        val isProgressBarVisible: Boolean = false,
        val lastZap: Action.Zap? = null,
        val playbackInactivityTimeout: Long = 0,
        val rating: ContentRating? = null,
        val recording: Recording? = null,
        val rows: Revisioned<List<ListItem2>> = Revisioned(emptyList()),
        val stream: Stream? = null,
        val vendor: Vendor? = null,
        val watermarkImage: String? = null
    )

    /**
     * Created with default capacity, which is rendezvous, so a send suspends until some collector
     * of errorFlow receives it.
     */
    val errorChannel = kotlinx.coroutines.channels.Channel<Throwable>()
    /**
     * receiveAsFlow hands each throwable to only one collector when several collect at once.
     */
    val errorFlow = errorChannel.receiveAsFlow()

    override fun actionFlow(action: Action): Flow<Action> = when (action) {
        is Action.Refresh -> flow { RecordingPlayerRetryCoroutine(this@PlayerViewModel, this) }
        is Action.Reset -> flow { RecordingZapToStartCoroutine(this@PlayerViewModel, this) }
        else -> flowOf(action)
    }

    /**
     * StopPlayback reads state when it is mapped, keeps channel, rating and recording and nulls
     * only the stream; reduce then hides both the pin placeholder and the progress bar.
     */
    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {
        is Action.Load -> flow { RecordingPlayerMutateCoroutine(this@PlayerViewModel, this) }
        is Action.Stop -> flow { RecordingPlayerMutation(this@PlayerViewModel, this) }
        is Action.Dismiss -> flowOf(Mutation.ClearStream)
        is Action.StopPlayback -> flowOf(Mutation.SetStream(state.channel, state.rating, null, state.recording))
        is Action.UpdateErrorText -> flowOf(Mutation.SetError(PlayerException(action.text)))
        is Action.UpdateProgressBarVisibility -> flowOf(Mutation.SetIsProgressBarVisible(action.isVisible))
        is Action.Zap -> flow { RecordingPlayerZapCoroutine(action, this@PlayerViewModel, this) }
        else -> {
            // Only Refresh and Reset reach this branch, because actionFlow expands them into other
            // actions first.
            Timber.w("Action $action not handled in mutate()")
            emptyFlow()
        }
    }

    /**
     * Pure: each branch builds a new State from the old one and the mutation, with no side
     * effects.
     */
    override fun reduce(
            mutation: Mutation,
            state: State) = when (mutation) {
        is Mutation.SetCurrentRecordingMyListButtonState -> {
            // Update the my-list button state on every card row
            val rows = state.rows.list.map {
                // Only card items get the new button state; every other item is kept as is.
                when (it) {
                    is ListItem2.CardListItem -> it.copy(
                        card = it.card.copy(
                            myListButtonState = mutation.myListButtonState))
                    else -> it
                }
            }
            // Wrapping the list in the next revision gives the rows a new revision even if the
            // items compare equal.
            state.copy(rows = state.rows.nextRevision(rows))
        }
        is Mutation.SetExtras -> state.copy(rows = state.rows.nextRevision(mutation.rows))
        is Mutation.SetError -> state.copy(
            error = mutation.exception,
            isErrorTextViewVisible = true,
            isProgressBarVisible = false,
            stream = null)
        is Mutation.SetIsProgressBarVisible -> state.copy(isProgressBarVisible = mutation.isVisible)
        is Mutation.SetLastZap -> state.copy(lastZap = mutation.zap)
        // Resets error and pin flags, shows the progress bar and drops the stream, but keeps
        // channel, recording, vendor and rows.
        Mutation.Clear -> state.copy(
            error = null,
            isContentPinProtectedPlaceholderViewVisible = false,
            isErrorTextViewVisible = false,
            isProgressBarVisible = true,
            stream = null)
        // For example, a pin-protected stream becomes the same stream with isPinProtected false; a
        // null stream stays null.
        Mutation.ClearStream -> state.copy(
            isContentPinProtectedPlaceholderViewVisible = false,
            stream = state.stream?.copy(isPinProtected = false))
        is Mutation.SetStream -> state.copy(
            channel = mutation.channel,
            isContentPinProtectedPlaceholderViewVisible = mutation.stream?.isPinProtected ?: false,
            isProgressBarVisible = false,
            rating = mutation.rating,
            recording = mutation.recording,
            stream = mutation.stream)
        is Mutation.SetVendor -> {
            val vendor = mutation.vendor
            // For example, a vendor timeout of 30 minutes gives 1,800,000 ms; with no vendor the
            // timeout falls back to 0.
            val playbackInactivityTimeout = if (vendor == null) 0L else TimeUnit.MINUTES.toMillis(vendor.playbackInactivityTimeoutMin)
            // watermarkImage follows the vendor, so it becomes null whenever the vendor is null.
            state.copy(
                playbackInactivityTimeout = playbackInactivityTimeout,
                vendor = vendor,
                watermarkImage = vendor?.watermarkImage)
        }
    }

    // The flow bodies of actionFlow and mutationsFor, each in its own file.
    private suspend fun RecordingPlayerRetryCoroutine(viewModel: PlayerViewModel, collector: FlowCollector<Action>) =
        viewModel.retryLastZap(collector)
    /**
     * Reset is handed to the zapToStart extension on the action collector.
     */
    private suspend fun RecordingZapToStartCoroutine(viewModel: PlayerViewModel, collector: FlowCollector<Action>) =
        collector.zapToStart(viewModel)
    /**
     * The package-qualified name points at the app.viewmodels declaration rather than at this
     * private member of the same name; it is built with the view model and then invoked with the
     * collector.
     */
    private suspend fun RecordingPlayerMutateCoroutine(viewModel: PlayerViewModel, collector: FlowCollector<Mutation>) =
        app.viewmodels.RecordingPlayerMutateCoroutine(viewModel).invoke(collector)
    /**
     * with makes the helper the receiver so that its invoke extension can run on the mutation
     * collector.
     */
    private suspend fun RecordingPlayerMutation(viewModel: PlayerViewModel, collector: FlowCollector<Mutation>) =
        with(app.viewmodels.RecordingPlayerMutation(viewModel)) { collector.invoke() }
    /**
     * The Zap action is forwarded unchanged so that the helper sees its eventId and ignoreFollow.
     */
    private suspend fun RecordingPlayerZapCoroutine(action: Action.Zap, viewModel: PlayerViewModel, collector: FlowCollector<Mutation>) =
        collector.mutateRecordingPlayer(action, viewModel)
}
