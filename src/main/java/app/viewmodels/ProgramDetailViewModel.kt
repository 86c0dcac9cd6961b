package app.viewmodels

import app.home.ListItem2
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

class ProgramDetailViewModel (
    private val refreshIntervalMillis: Long,
    private val channelRepository: ChannelRepository,
    private val customerRepository: CustomerRepository,
    private val isOffline: Boolean,
    private val ratingRepository: RatingRepository,
    private val recommendationRepository: RecommendationRepository,
    private val recordingRepository: RecordingRepository,
    defaultDispatcher: CoroutineDispatcher
) : ReactorViewModel<ProgramDetailViewModel.ProgramDetailAction,
        ProgramDetailViewModel.ProgramDetailMutation,
        ProgramDetailViewModel.State>(State(), defaultDispatcher) {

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
    }

    sealed class ProgramDetailMutation {

        data class SetData(val rows: List<ListItem2>) : ProgramDetailMutation()
        data class SetError(val exception: Throwable) : ProgramDetailMutation()
        object ClearErrorMutation : ProgramDetailMutation()
        data class SetMyListButtonState(val myListButtonState: MyListButtonState) : ProgramDetailMutation()
        data class SetRecordButtonState(val recordButtonState: MutationType) : ProgramDetailMutation()
    }

        override fun reduce(
            mutation: ProgramDetailMutation,
            state: State
        ): State {
            return when (mutation) {
                is ProgramDetailMutation.SetData -> {
                    // Successful data always hides both the error text and the progress bar and
                    // drops any earlier error.
                    state.copy(
                        rows = mutation.rows,
                        error = null,
                        isErrorTextViewVisible = false,
                        isProgressBarVisible = false
                    )
                }

                is ProgramDetailMutation.SetError -> {
                    // Rows are cleared on error, so after a retry the progress bar flag is the
                    // only visible content until SetData arrives.
                    state.copy(
                        rows = emptyList(),
                        error = mutation.exception,
                        isErrorTextViewVisible = true,
                        isProgressBarVisible = false
                    )
                }

                is ProgramDetailMutation.SetMyListButtonState -> {
                    // Only card items get the new button state; every other row item passes
                    // through unchanged.
                    state.copy(
                        rows = state.rows.map {
                            when (it) {
                                is ListItem2.CardListItem -> it.copy(card = it.card.copy(
                                    myListButtonState = mutation.myListButtonState))
                                else -> it
                            }
                        }
                    )
                }

                is ProgramDetailMutation.ClearErrorMutation -> {
                    // Rows and the progress bar are left as they were; only the error fields are
                    // reset.
                    state.copy(
                        error = null,
                        isErrorTextViewVisible = false
                    )
                }

                is ProgramDetailMutation.SetRecordButtonState -> {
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
     * Each source reports failures on its own channel; receiveAsFlow lets each element reach only
     * one collector.
     */
    private val channelErrorEvents = Channel<Throwable>()
    private val channelErrors = channelErrorEvents.receiveAsFlow()
    private val customerErrorEvents = Channel<Throwable>()
    private val customerErrors = customerErrorEvents.receiveAsFlow()
    private val ratingErrorEvents = Channel<Throwable>()
    private val ratingErrors = ratingErrorEvents.receiveAsFlow()

    /**
     * Element type is Any?, so the channel places no limit on what recording events carry.
     */
    private val recordingEvents = Channel<Any?>()
    val recordingState = recordingEvents.receiveAsFlow()

    override fun mutationsFor(action: ProgramDetailAction): Flow<ProgramDetailMutation> {
        // Every action maps to a cold flow, so the matching coroutine runs only when the returned
        // flow is collected.
        return when (action) {
            is ProgramDetailAction.LoadAction -> flow {
                RecordingDetailMutateCoroutine(this@ProgramDetailViewModel, this)
            }
            is ProgramDetailAction.RetryAction -> flow {
                RecordingDetailMutation(this@ProgramDetailViewModel, this)
            }
            is ProgramDetailAction.RefreshAction -> flow {
                RecordingDetailMutateContinuation(this@ProgramDetailViewModel, this)
            }
            is ProgramDetailAction.SelectAction -> flow {
                RecordingDetailMutation2(this@ProgramDetailViewModel, this)
            }
        }
    }

}
