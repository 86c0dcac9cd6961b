/*
 * Holds the detail screen state for one VOD and turns user actions into state changes.
 * mutationsFor maps each Action to a cold flow whose body runs a suspend helper given this view
 * model, so nothing runs until that flow is collected. reduce then folds each emitted Mutation
 * into a new immutable State. The constructor hands BaseViewModel a default State and the
 * dispatcher.
 */
package app.viewmodels

import app.home.Row
import app.model.MyListButtonState
import app.repository.CustomerRepository
import app.repository.RatingRepository
import app.repository.RecommendationRepository
import app.repository.VendorRepository
import app.repository.VodRepository
import app.repository.SmsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import app.home.copy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VodDetailViewModel(
    internal val vodId: Long,
    internal val customerRepository: CustomerRepository,
    internal val showMyListButton: Boolean,
    internal val ratingRepository: RatingRepository,
    internal val recommendationRepository: RecommendationRepository,
    internal val vendorRepository: VendorRepository,
    internal val vodRepository: VodRepository,
    internal val smsRepository: SmsRepository,
    defaultDispatcher: CoroutineDispatcher,
) :
    BaseViewModel<
            VodDetailViewModel.Action,
            VodDetailViewModel.Mutation,
            VodDetailViewModel.State
            >(State(), defaultDispatcher) {
    // Refresh is the only action carrying data: its ignoreCache flag defaults to false. The other
    // actions are singletons.
    sealed class Action {
        object Load : Action()
        data class Refresh(val ignoreCache: Boolean = false) : Action()
        object Retry : Action()
        object AddToMyList : Action()
        object RemoveFromMyList : Action()
        object Buy : Action()
    }

    /** What a load asks of the VOD repository. */
    sealed class Params {
        data class Refresh(val ignoreCache: Boolean) : Params()
    }

    sealed class Mutation {
        data class SetData(val rows: List<Row>) : Mutation()
        data class SetError(val exception: Throwable) : Mutation()
        object ShowProgress : Mutation()
        data class SetMyListButtonState(
            val myListButtonState: MyListButtonState,
        ) : Mutation()
    }

    // The defaults show only the progress bar with no rows, which is the screen before the first
    // SetData or SetError.
    data class State(
        val rows: List<Row> = emptyList(),
        val error: Throwable? = null,
        val isErrorTextViewVisible: Boolean = false,
        val isProgressBarVisible: Boolean = true,
    )

    // This is a rendezvous channel, so a send suspends until a collector of actionFlow takes the
    // value.
    internal val actions2 = Channel<Throwable>()
    // receiveAsFlow lets several collectors share the channel, with each value going to just one
    // of them.
    val actionFlow = actions2.receiveAsFlow()

    internal val mutations = Channel<Throwable>()
    val mutationFlow = mutations.receiveAsFlow()

    // A new flow is built per action, so its helper runs once for each collection. Refresh
    // forwards its ignoreCache flag.
    override fun mutationsFor(action: Action): Flow<Mutation> =
        when (action) {
            is Action.Load -> flow { load(this@VodDetailViewModel) }
            is Action.Refresh -> flow { refresh(this@VodDetailViewModel, action.ignoreCache) }
            is Action.Retry -> flow { retry(this@VodDetailViewModel) }
            is Action.AddToMyList -> flow { addToMyList(this@VodDetailViewModel) }
            is Action.RemoveFromMyList -> flow { removeFromMyList(this@VodDetailViewModel) }
            is Action.Buy -> flow { buy(this@VodDetailViewModel) }
        }

    // SetData and SetError both hide the progress bar. SetError also empties rows, so a failed
    // load leaves only the error text.
    override fun reduce(mutation: Mutation, state: State) =
        when (mutation) {
            is Mutation.SetData ->
                state.copy(
                    rows = mutation.rows,
                    error = null,
                    isErrorTextViewVisible = false,
                    isProgressBarVisible = false
                )
            is Mutation.SetError ->
                state.copy(
                    rows = emptyList(),
                    error = mutation.exception,
                    isErrorTextViewVisible = true,
                    isProgressBarVisible = false
                )
            // Clears the error and shows the progress bar; rows keep their current values, so rows
            // already shown stay visible while the error text hides.
            Mutation.ShowProgress ->
                state.copy(
                    error = null,
                    isErrorTextViewVisible = false,
                    isProgressBarVisible = true,
                )
            is Mutation.SetMyListButtonState ->
                state.copy(
                    rows = state.rows.map {
                        // Only Vod rows take the new button state. Each is rebuilt around a copy
                        // of its vod, so the previous State is not changed.
                        if (it is Row.Vod) {
                            Row.Vod(
                                it.vod.copy(
                                    myListButtonState = mutation.myListButtonState,
                                )
                            )
                        } else {
                            // Other row types are kept as the same instances.
                            it
                        }
                    },
                )
        }

    // details: the purchase page the buy button opens (web view route), one receiver per route.
    internal val routeChannel = Channel<String>(Channel.BUFFERED)
    // With BUFFERED capacity, sends go on without a waiting collector until the buffer fills.
    val routes: Flow<String> = routeChannel.receiveAsFlow()
}
