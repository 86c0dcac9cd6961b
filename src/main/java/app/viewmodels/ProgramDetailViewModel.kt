/*
 * Runs a program detail screen as actions, mutations and state: mutationsFor turns each
 * ProgramDetailAction into a flow of ProgramDetailMutation values, and reduce folds each mutation
 * into a new immutable State. Load, retry and refresh share one routine, select uses another, and
 * the my-list toggle branches on the header card's current button state. Button mutations rewrite
 * the card entries already held in State through copy instead of reloading rows. Separate channels
 * carry channel, customer and rating errors and recording events, each read back as a flow.
 */
package app.viewmodels

import app.home.ListItem2
import app.home.copy
import app.model.MutationType
import app.model.MyListButtonState
import app.repository.ChannelRepository
import app.repository.CustomerRepository
import app.repository.RatingRepository
import app.repository.RecommendationRepository
import app.repository.RecordingRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The repositories, eventId and isOffline are internal so that routines handed this view model,
 * such as RecordingDetailMutation, can reach them.
 */
class ProgramDetailViewModel (
    internal val eventId: Long,
    internal val channelRepository: ChannelRepository,
    internal val customerRepository: CustomerRepository,
    internal val isOffline: Boolean,
    internal val ratingRepository: RatingRepository,
    internal val recommendationRepository: RecommendationRepository,
    internal val recordingRepository: RecordingRepository,
    defaultDispatcher: CoroutineDispatcher
) : ReactorViewModel<ProgramDetailViewModel.ProgramDetailAction,
        ProgramDetailViewModel.ProgramDetailMutation,
        ProgramDetailViewModel.State>(State(), defaultDispatcher) {

    /**
     * The defaults form the initial state: no rows, no error, and the progress bar showing until a
     * SetRowsMutation or SetErrorMutation arrives.
     */
    data class State(
        val rows: List<ListItem2> = emptyList(),
        val error: Throwable? = null,
        val isErrorTextViewVisible: Boolean = false,
        val isProgressBarVisible: Boolean = true
    )

    sealed class ProgramDetailAction {
        object LoadAction : ProgramDetailAction()
        object RetryAction : ProgramDetailAction()
        object RefreshAction : ProgramDetailAction()
        object SelectAction : ProgramDetailAction()
        object ToggleMyListAction : ProgramDetailAction()
    }

    sealed class ProgramDetailMutation {

        data class SetRowsMutation(val rows: List<ListItem2>) : ProgramDetailMutation()
        data class SetErrorMutation(val exception: Throwable) : ProgramDetailMutation()
        object ClearErrorMutation : ProgramDetailMutation()
        data class SetMyListButtonStateMutation(val state: MyListButtonState) : ProgramDetailMutation()
        data class SetRecordButtonStateMutation(val recordButtonState: MutationType) : ProgramDetailMutation()
    }

        /**
         * A pure function of the mutation and the prior state: every branch returns a copy and
         * never changes the state it is given.
         */
        override fun reduce(
            mutation: ProgramDetailMutation,
            state: State
        ): State {
            return when (mutation) {
                is ProgramDetailMutation.SetRowsMutation -> {
                    state.copy(
                        rows = mutation.rows,
                        error = null,
                        isErrorTextViewVisible = false,
                        isProgressBarVisible = false
                    )
                }

                is ProgramDetailMutation.SetErrorMutation -> {
                    // An error wipes the rows, so a failed refresh shows only the error text and
                    // no longer shows the earlier content.
                    state.copy(
                        rows = emptyList(),
                        error = mutation.exception,
                        isErrorTextViewVisible = true,
                        isProgressBarVisible = false
                    )
                }

                is ProgramDetailMutation.SetMyListButtonStateMutation -> {
                    // Every CardListItem gets the new button state, not just the first one. For
                    // example, rows [card A, other item, card B] come back with both A and B
                    // changed and the other item unchanged.
                    state.copy(
                        rows = state.rows.map {
                            when (it) {
                                is ListItem2.CardListItem -> it.copy(card = it.card.copy(
                                    myListButtonState = mutation.state))
                                else -> it
                            }
                        }
                    )
                }

                is ProgramDetailMutation.ClearErrorMutation -> {
                    // Only the error fields change, so the rows and the progress bar stay as they
                    // were.
                    state.copy(
                        error = null,
                        isErrorTextViewVisible = false
                    )
                }

                is ProgramDetailMutation.SetRecordButtonStateMutation -> {
                    state.copy(
                        rows = state.rows.map {
                            when (it) {
                                is ListItem2.CardListItem -> it.copy(card = it.card.copy(
                                    recordingButtonState = mutation.recordButtonState))
                                else -> it
                            }
                        }
                    )
                }
            }
        }


    /**
     * Each Channel() here has no buffer, so send suspends until some collector receives. With
     * receiveAsFlow, each value goes to only one of the flow's collectors.
     */
    internal val channelErrorEvents = Channel<Throwable>()
    private val channelErrors = channelErrorEvents.receiveAsFlow()
    internal val customerErrorEvents = Channel<Throwable>()
    private val customerErrors = customerErrorEvents.receiveAsFlow()
    internal val ratingErrorEvents = Channel<Throwable>()
    private val ratingErrors = ratingErrorEvents.receiveAsFlow()

    /**
     * Recording events are exposed as a public flow, unlike the error flows, which stay private.
     */
    internal val recordingEvents = Channel<Any?>()
    val recordingState = recordingEvents.receiveAsFlow()

    override fun mutationsFor(action: ProgramDetailAction): Flow<ProgramDetailMutation> {
        return when (action) {
            is ProgramDetailAction.LoadAction -> flow {
                // Load, retry and refresh run the same routine with this flow's collector, so they
                // produce the same kind of mutations.
                RecordingDetailMutation(this@ProgramDetailViewModel)(this)
            }
            is ProgramDetailAction.RetryAction -> flow {
                RecordingDetailMutation(this@ProgramDetailViewModel)(this)
            }
            is ProgramDetailAction.RefreshAction -> flow {
                RecordingDetailMutation(this@ProgramDetailViewModel)(this)
            }
            is ProgramDetailAction.SelectAction -> flow {
                RecordingDetailMutation2(this@ProgramDetailViewModel)(this)
            }
            // details: my list adds or removes the recording according to the header's button.
            is ProgramDetailAction.ToggleMyListAction -> flow {
                // The header is the first CardListItem in the current rows, whatever its position
                // among other item types.
                val header = currentState.rows.filterIsInstance<ListItem2.CardListItem>().firstOrNull()?.card
                // If there is no card, or its state is neither Add nor Remove, the flow completes
                // without emitting anything.
                when (header?.myListButtonState) {
                    MyListButtonState.Add -> mutateRecordingDetail(this)
                    MyListButtonState.Remove -> removeFromMyList(this)
                    else -> Unit
                }
            }
        }
    }

}
