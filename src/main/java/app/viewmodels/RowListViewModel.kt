/*
 * Turns a refresh request into a short stream of mutations and folds each one into the state the
 * apps screen shows. Each refresh first emits ResetMutation to hide any earlier error, then loads
 * the home rows from the repository and emits either SetData or SetError. reduce is a pure
 * function from a mutation and the current State to the next State, and it decides which of the
 * progress bar, error text and no-data text is visible. The rows sit inside a Revisioned wrapper
 * and are replaced through withValue rather than by building a new wrapper.
 */
package app.viewmodels

import app.model.AppSection
import app.repository.LauncherAppRepository
import app.repository.getHomeRows
import app.util.withValue
import app.tvui.Revisioned
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.StateFlow

/**
 * forceRefresh is fixed for this instance, so every refresh passes the same value to getHomeRows.
 */
class RowListViewModel(
        private val forceRefresh: Boolean,
        private val appRepository: LauncherAppRepository,
        defaultDispatcher: CoroutineDispatcher
) : BaseViewModel<RowListViewModel.Action, RowListViewModel.Mutation, RowListViewModel.State>(
        initialState = State(),
        defaultDispatcher = defaultDispatcher
) {

    sealed class Action {
        object RefreshAction : Action()
    }

    sealed class Mutation {
        data class SetData(val rows: List<AppSection>) : Mutation()
        data class SetError(val exception: Throwable) : Mutation()

        object ResetMutation : Mutation()
    }

    /**
     * The defaults show only the progress bar, so the screen starts in a loading state until the
     * first SetData or SetError arrives.
     */
    data class State(
            val rows: Revisioned<List<AppSection>> = Revisioned(0, emptyList()),
            val error: Throwable? = null,
            val isErrorTextViewVisible: Boolean = false,
            val isProgressBarVisible: Boolean = true,
            val isNoDataTextViewVisible: Boolean = false
    ) {
        /** The apps screen's name for [isNoDataTextViewVisible]. */
        val isNoDataVisible: Boolean get() = isNoDataTextViewVisible
    }

    /** The states as the apps screen collects them ([stateFlow]). */
    @get:JvmName("getStates")
    val state: StateFlow<State> get() = stateFlow

    /**
     * The when is exhaustive over the sealed Action, so a new action type needs its own branch
     * here.
     */
    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {
        is Action.RefreshAction -> refreshRows()
    }

    /**
     * ResetMutation goes out before the fetch, and each run then ends with exactly one SetData or
     * SetError.
     */
    private fun refreshRows(): Flow<Mutation> = flow {
        emit(Mutation.ResetMutation)
        try {
            val rows = appRepository.getHomeRows(forceRefresh)
            emit(Mutation.SetData(rows))
        } catch (e: Throwable) {
            e.printStackTrace()
            emit(Mutation.SetError(e))
        }
    }


    /**
     * For example, SetData with an empty list hides the progress bar and shows the no-data text,
     * while SetError empties the rows and shows only the error text.
     */
    override fun reduce(mutation: Mutation, state: State): State {
        return when (mutation) {
            is Mutation.SetData -> state.copy(
                    rows = state.rows.withValue(mutation.rows),
                    isErrorTextViewVisible = false,
                    isProgressBarVisible = false,
                    isNoDataTextViewVisible = mutation.rows.isEmpty(),
                    error = null
            )
            is Mutation.SetError -> state.copy(
                    rows = state.rows.withValue(emptyList()),
                    isErrorTextViewVisible = true,
                    isProgressBarVisible = false,
                    isNoDataTextViewVisible = false,
                    error = mutation.exception
            )
            // Only clears the error; the progress bar and the no-data text keep their state.
            Mutation.ResetMutation -> state.copy(
                    isErrorTextViewVisible = false,
                    isProgressBarVisible = state.isProgressBarVisible,
                    isNoDataTextViewVisible = state.isNoDataTextViewVisible,
                    error = null
            )
        }
    }
}
