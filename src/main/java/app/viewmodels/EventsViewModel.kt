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
    val repository: VendorRepository,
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
     * RefreshAction currently yields an empty flow, so rows stay at their initial empty list.
     */
    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {

        is Action.RefreshAction -> flow {
        }
    }

    override fun reduce(mutation: Mutation, previousState: State): State = when (mutation) {

        is Mutation.SetData -> State(rows = mutation.rows)
    }
}
