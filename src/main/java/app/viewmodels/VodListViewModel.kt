/*
 * Keeps the state of a screen of VOD rows. mutationsFor turns each action into a flow that runs
 * vodsMutateAction, and reduce folds each mutation it emits into a new State copy. The screen
 * starts with the progress bar shown, no rows and no error.
 */
package app.viewmodels

import app.home.HomeRowModel
import app.repository.VodRepository
import app.tvui.Revisioned
import app.util.next
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VodListViewModel(
    val vodRepository: VodRepository,
    defaultDispatcher: CoroutineDispatcher
) : StatesViewModel<VodListViewModel.State, VodListViewModel.Action, VodListViewModel.Mutation>(
    initialState = State(),
    defaultDispatcher = defaultDispatcher
) {
    data class State(
        val rows: Revisioned<List<HomeRowModel>> = Revisioned(value = emptyList()),
        val error: Throwable? = null,
        val isErrorTextViewVisible: Boolean = false,
        val isProgressBarVisible: Boolean = true,
        val isNoDataTextViewVisible: Boolean = false
    )

    sealed class Action {
        data class Refresh(val genreId: Long? = null) : Action()
    }

    sealed class Mutation {
        data class SetData(val rows: List<HomeRowModel>) : Mutation()
        data class SetError(val exception: Throwable) : Mutation()
        object Clear : Mutation()
    }

    override fun mutationsFor(action: Action): Flow<Mutation> {
        // Nothing runs until the returned flow is collected.
        return flow { vodsMutateAction(this@VodListViewModel, action) }
    }

    override fun reduce(mutation: Mutation, state: State): State {
        // SetData and SetError both hide the progress bar and pass their rows through next. An
        // empty SetData shows the no-data text, not the error text. Clear resets only the error
        // fields and leaves the rows and the progress bar as they were.
        return when (mutation) {
            is Mutation.SetData -> state.copy(
                error = null,
                isErrorTextViewVisible = false,
                rows = state.rows.next(mutation.rows),
                isProgressBarVisible = false,
                isNoDataTextViewVisible = mutation.rows.isEmpty()
            )
            is Mutation.SetError -> state.copy(
                error = mutation.exception,
                isErrorTextViewVisible = true,
                rows = state.rows.next(emptyList()),
                isProgressBarVisible = false,
                isNoDataTextViewVisible = false
            )
            is Mutation.Clear -> state.copy(
                error = null,
                isErrorTextViewVisible = false
            )
        }
    }
}
