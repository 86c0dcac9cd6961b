/*
 * Loads the home screen's recommendation rows and lets reminders be set or unset, with each action
 * yielding a flow of mutations that reduce applies to State. Every SetData, whether it comes from
 * loading or from a reminder change, replaces the whole row list with the list the repository
 * returns. That list is passed through updateRows on the previous Revisioned value. The screen's
 * flags for loading, error, emptiness and content visibility are exposed as separate flows derived
 * from stateFlow.
 */
package app.viewmodels

import app.home.HomeRowModel
import app.repository.RecommendationRepository
import app.tvui.Revisioned
import app.util.nextRevision as updateRows
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

class RecommendationListViewModel(
    private val recommendationRepository: RecommendationRepository,
    defaultDispatcher: CoroutineDispatcher
) : BaseViewModel<RecommendationListViewModel.Action, RecommendationListViewModel.Mutation, RecommendationListViewModel.State>(
    initialState = State(),
    defaultDispatcher = defaultDispatcher
) {

    sealed class Action {
        object Load : Action()
        data class SetReminder(
            val itemId: Long,
            val itemType: RecommendationType,
            val rowId: Long?
        ) : Action()

        data class UnsetReminder(
            val itemId: Long,
            val itemType: RecommendationType,
            val rowId: Long?
        ) : Action()
    }

    sealed class Mutation {
        data class SetData(
            val rows: List<HomeRowModel>
        ) : Mutation()

        object ClearError : Mutation()
        data class SetError(val exception: Throwable) : Mutation()
    }

    /**
     * The state starts with no rows and the progress bar shown, with neither the error text nor
     * the no-data text visible.
     */
    data class State(
        val rows: Revisioned<List<HomeRowModel>> = Revisioned(
            value = emptyList()
        ),
        val error: Throwable? = null,
        val isErrorTextViewVisible: Boolean = false,
        val isProgressBarVisible: Boolean = true,
        val isNoDataTextViewVisible: Boolean = false
    )

    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {
        Action.Load -> homeMutation()
        is Action.UnsetReminder -> removeNotificationMutation(
            itemId = action.itemId,
            itemType = action.itemType,
            rowId = action.rowId
        )
        is Action.SetReminder -> addNotificationMutation(
            itemId = action.itemId,
            itemType = action.itemType,
            rowId = action.rowId
        )
    }

    /**
     * Only this load catches failures. An exception becomes SetError, which clears the rows and
     * shows the error text.
     */
    private fun homeMutation(): Flow<Mutation> = flow {
        try {
            emit(Mutation.SetData(recommendationRepository.getRows()))
        } catch (e: Exception) {
            emit(Mutation.SetError(e))
        }
    }

    private fun addNotificationMutation(
        itemId: Long,
        itemType: RecommendationType,
        rowId: Long?
    ): Flow<Mutation> = flow {
        // There is no catch here, so a failing setReminder ends this flow with its exception
        // instead of producing SetError. On success the rows it returns replace the current ones.
        emit(Mutation.SetData(recommendationRepository.setReminder(itemId, itemType, rowId)))
    }

    private fun removeNotificationMutation(
        itemId: Long,
        itemType: RecommendationType,
        rowId: Long?
    ): Flow<Mutation> = flow {
        // As with setting a reminder, the rows that unsetReminder returns replace all the current
        // rows.
        emit(Mutation.SetData(recommendationRepository.unsetReminder(itemId, itemType, rowId)))
    }

    /**
     * An empty row list from SetData, e.g. zero rows after a reminder change, sets
     * isNoDataTextViewVisible to true. SetError always sets it to false.
     */
    override fun reduce(mutation: Mutation, state: State): State =
        when (mutation) {
            is Mutation.SetData ->
                state.copy(
                    rows = state.rows.updateRows(mutation.rows),
                    error = null,
                    isErrorTextViewVisible = false,
                    isProgressBarVisible = false,
                    isNoDataTextViewVisible = mutation.rows.isEmpty()
                )

            // This hides the error text but leaves the rows, the progress bar and the no-data flag
            // untouched.
            Mutation.ClearError ->
                state.copy(
                    error = null,
                    isErrorTextViewVisible = false
                )

            is Mutation.SetError ->
                state.copy(
                    rows = state.rows.updateRows(emptyList()),
                    error = mutation.exception,
                    isErrorTextViewVisible = true,
                    isProgressBarVisible = false,
                    isNoDataTextViewVisible = false
                )
        }

    // browse: the members the home screen reads, each drawn from the state.
    val isLoading: Flow<Boolean> get() = stateFlow.map { it.isProgressBarVisible }.distinctUntilChanged()
    /**
     * Each read of these getters builds a new flow. distinctUntilChanged drops repeated values, so
     * e.g. a reminder change that keeps the error null emits nothing new here.
     */
    val error: Flow<Throwable?> get() = stateFlow.map { it.error }.distinctUntilChanged()
    val isEmpty: Flow<Boolean> get() = stateFlow.map { it.isNoDataTextViewVisible }.distinctUntilChanged()

    /** The rows are hidden while the error text shows. */
    val isContentVisible: Flow<Boolean> get() = stateFlow.map { !it.isErrorTextViewVisible }.distinctUntilChanged()

    /** The rows keep no selection of their own: nothing to restore. */
    val selectedRow: Flow<Int> get() = emptyFlow()
}
