package app.viewmodels

import app.auth.Session
import app.home.RowModel
import app.repository.VendorRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * ViewModel holding a list of rows, loaded on [Action.RefreshAction].
 */
class EventsViewModel(
    val prefetchEnabled: Boolean,
    val cacheEnabled: Boolean,
    val retryEnabled: Boolean,
    val sessionManager: Session,
    val repository: VendorRepository?,
    defaultDispatcher: CoroutineDispatcher,
) : ReactorViewModel<EventsViewModel.Action, EventsViewModel.Mutation, EventsViewModel.State>(
    EventsViewModel.State(),
    defaultDispatcher,
) {

    sealed class Action {

        object RefreshAction : Action()
    }

    sealed class Mutation {

        data class SetData(val rows: List<RowModel>) : Mutation()
    }

    data class State(

        val rows: List<RowModel> = emptyList()
    )

    /**
     * RefreshAction builds the account rows once (accountMutate) and sets them.
     */
    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {

        is Action.RefreshAction -> flow {
            accountMutate(this@EventsViewModel)
        }
    }

    override fun reduce(mutation: Mutation, previousState: State): State = when (mutation) {

        is Mutation.SetData -> State(rows = mutation.rows)
    }

    // misc: the account rows builder's names for the three flags its definition passes
    // (LoginViewStateFactory: default credentials, local IP addresses, a supported TV input).
    /** The app logs in with built-in default credentials, so no log-out is offered. */
    val isAuthStandard: Boolean get() = prefetchEnabled

    /** The device has local IP addresses. */
    val isCreationAllowed: Boolean get() = cacheEnabled

    /** The device has a supported TV input, so a DVB region can be chosen. */
    val isDynamicDvbNetwork: Boolean get() = retryEnabled
}
