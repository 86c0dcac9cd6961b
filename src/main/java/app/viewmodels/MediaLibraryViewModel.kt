/*
 * Drives a media-library screen through the BaseViewModel action-mutation-state loop. mutationsFor
 * maps each Action to a cold flow whose body is the matching handler, and reduce folds every
 * Mutation those handlers emit into State. State starts with the progress bar showing and no rows.
 * Four rendezvous channels expose error, retry, refresh and load signals to the UI as flows. The
 * button-state mutations only patch event rows already held in state, so they change nothing until
 * SetData has delivered rows.
 */
package app.viewmodels

import app.viewmodels.BaseViewModel
import app.home.HomeRow
import app.home.copy
import app.model.MutationType
import app.model.MyListButtonState
import app.repository.ChannelRepository
import app.repository.CustomerRepository
import app.repository.EventRepository
import app.repository.RatingRepository
import app.repository.RecommendationRepository
import app.repository.RecordingRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow

class MediaLibraryViewModel(
    val eventId: Long,
    val channelRepository: ChannelRepository,
    val customerRepository: CustomerRepository,
    val eventRepository: EventRepository,
    val kidsMode: Boolean,
    val favoritesOnly: Boolean,
    val ratingRepository: RatingRepository,
    val recommendationRepository: RecommendationRepository,
    val recordingRepository: RecordingRepository,
    defaultDispatcher: CoroutineDispatcher,
) : BaseViewModel<MediaLibraryViewModel.Action, MediaLibraryViewModel.Mutation, MediaLibraryViewModel.State>(initialState = State(), defaultDispatcher = defaultDispatcher) {

    /**
     * Channel() with default capacity is a rendezvous channel, so send suspends until some
     * collector of errorFlow receives. receiveAsFlow gives each element to exactly one collector.
     * The same holds for the three pairs below.
     */
    val errorEvents: Channel<Throwable> = Channel()
    val errorFlow: Flow<Throwable> = errorEvents.receiveAsFlow()
    val retryEvents: Channel<Throwable> = Channel()
    val retryFlow: Flow<Throwable> = retryEvents.receiveAsFlow()
    val refreshEvents: Channel<Throwable> = Channel()
    val refreshFlow: Flow<Throwable> = refreshEvents.receiveAsFlow()
    val loadEvents: Channel<Throwable> = Channel()
    val loadFlow: Flow<Throwable> = loadEvents.receiveAsFlow()

    /**
     * Each flow is cold: its handler runs only when BaseViewModel collects it. The handler
     * receives the FlowCollector as this and emits its mutations through it.
     */
    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {
        is Action.RefreshAction -> flow<Mutation> { refresh(this) }
        is Action.LoadAction -> flow<Mutation> { load(this) }
        is Action.ToggleMyListAction -> flow<Mutation> { toggleMyList(this) }
        is Action.ToggleRecordAction -> flow<Mutation> { toggleRecord(this) }
        is Action.RetryAction -> flow<Mutation> { retry(this) }
    }

    /**
     * SetData clears any error and hides the progress bar. SetError drops all rows and shows the
     * error text instead.
     */
    override fun reduce(mutation: Mutation, state: State): State = when (mutation) {
        is Mutation.SetData -> state.copy(rows = mutation.rows, isProgressBarVisible = false, isErrorTextViewVisible = false, error = null)
        is Mutation.SetError -> state.copy(rows = emptyList(), error = mutation.exception, isProgressBarVisible = false, isErrorTextViewVisible = true)
        is Mutation.SetMyListButtonState -> state.copy(rows = state.rows.map {
            // Every HomeRow.Event row gets the same button state, and other row types pass through
            // unchanged. For example, rows [Event a, other, Event b] update both a and b.
            if (it is HomeRow.Event) it.copy(model = it.model.copy(myListButtonState = mutation.myListButtonState)) else it
        })
        is Mutation.ResetMutation -> state.copy(isErrorTextViewVisible = false, error = null)
        is Mutation.SetRecordButtonState -> state.copy(rows = state.rows.map {
            if (it is HomeRow.Event) it.copy(model = it.model.copy(recordButtonState = mutation.recordButtonState)) else it
        })
    }

    /**
     * The progress bar defaults to visible, so the screen shows loading until the first SetData or
     * SetError arrives.
     */
    data class State(val rows: List<HomeRow> = emptyList(), val error: Throwable? = null, val isErrorTextViewVisible: Boolean = false, val isProgressBarVisible: Boolean = true)

    /**
     * Actions carry no payload. Handlers take eventId, kidsMode and favoritesOnly from the
     * constructor.
     */
    sealed class Action {
        object LoadAction : Action()
        object RetryAction : Action()
        object RefreshAction : Action()
        object ToggleMyListAction : Action()
        object ToggleRecordAction : Action()
    }

    sealed class Mutation {
        object ResetMutation : Mutation()
        data class SetData(val rows: List<HomeRow>) : Mutation()
        data class SetError(val exception: Throwable) : Mutation()
        data class SetMyListButtonState(val myListButtonState: MyListButtonState) : Mutation()
        /**
         * The record button state is typed as MutationType rather than a dedicated button-state
         * type.
         */
        data class SetRecordButtonState(val recordButtonState: MutationType) : Mutation()
    }
}
