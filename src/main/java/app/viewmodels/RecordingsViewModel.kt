/*
 * Builds the recordings screen's list: one report row for the customer, then one row per
 * recording, plus the loading, error and list values the screen reads. Load and UpdateProgress
 * both run the same flow from mutationsFor, which emits ClearError and then SetData or SetError.
 * reduce folds these mutations into State, and loading, error and data each map stateFlow to one
 * value.
 */
package app.viewmodels

import app.home.HomeRowItem as ListRow
import app.home.toRowModel
import app.repository.CustomerRepository
import app.repository.customerRecordingsReport
import app.repository.RecordingRepository
import app.tvui.Revisioned
import app.util.withValue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class RecordingsViewModel(
    private val customerRepository: CustomerRepository,
    private val recordingsRepository: RecordingRepository,
    defaultDispatcher: CoroutineDispatcher
) : ReactorViewModel<RecordingsViewModel.Action, RecordingsViewModel.Mutation, RecordingsViewModel.State>(
    State(), defaultDispatcher
) {

    sealed class Action {
        object Load : Action()
        /** browse: reloads the list, so the recordings' progress is brought up to date. */
        object UpdateProgress : Action()
    }

    sealed class Mutation {
        data class SetData(val rows: List<ListRow>) : Mutation()
        data class SetError(val exception: Throwable) : Mutation()
        object ClearError : Mutation()
    }

    data class State(
        val rows: Revisioned<List<ListRow>> = Revisioned(value = emptyList()),
        val error: Throwable? = null,
        val isErrorTextViewVisible: Boolean = false,
        val isProgressBarVisible: Boolean = true,
        val isNoRecordingsTextViewVisible: Boolean = false
    )

    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {
        /**
         * Reuses the Load flow unchanged, so an update fetches the report and the whole recording
         * list again rather than only the progress values.
         */
        Action.UpdateProgress -> mutationsFor(Action.Load)
        Action.Load -> flow {
            emit(Mutation.ClearError)
            // Order matters: the report is added first, so rows[0] is always the report item and
            // every later row is a recording. The no-recordings check in reduce depends on this
            // order.
            val rows = mutableListOf<ListRow>()
            try {
                val report = withContext(customerRepository.ioDispatcher) {
                    customerRepository.customerRecordingsReport()
                }
                rows.add(ListRow.Item(report))

                // Only reached when the report call succeeded. If either call throws, nothing
                // partial is emitted, because SetData is sent only after both calls have finished.
                val recommendations = withContext(recordingsRepository.ioDispatcher) {
                    recordingsRepository.findAll()
                }
                rows.addAll(recommendations.map { ListRow.Model(it.toRowModel()) })

                emit(Mutation.SetData(rows))
            } catch (e: Throwable) {
                emit(Mutation.SetError(e))
            }
        }
    }

    /**
     * Example: findAll returns no recordings, so rows has size 1 and the no-recordings flag turns
     * on. With three recordings the size is 4 and the flag stays off. SetError clears the rows.
     */
    override fun reduce(mutation: Mutation, state: State): State = when (mutation) {
        is Mutation.SetData -> state.copy(
            rows = state.rows.withValue(mutation.rows),
            error = null,
            isErrorTextViewVisible = false,
            isProgressBarVisible = false,
            // The first row is always the recordings report
            isNoRecordingsTextViewVisible = mutation.rows.size <= 1
        )
        is Mutation.SetError -> state.copy(
            rows = state.rows.withValue(emptyList()),
            error = mutation.exception,
            isErrorTextViewVisible = true,
            isProgressBarVisible = false,
            isNoRecordingsTextViewVisible = false
        )
        // Does not touch isProgressBarVisible, so after the first load a reload shows no progress
        // bar and keeps the old rows until SetData arrives.
        Mutation.ClearError -> state.copy(
            error = null,
            isErrorTextViewVisible = false
        )
    }

    // browse: the members the recordings screen reads, each drawn from the state.
    val loading: Flow<Boolean> get() = stateFlow.map { it.isProgressBarVisible }.distinctUntilChanged()
    /**
     * Like loading, this passes a value on only when it differs from the last one, so a reload
     * that ends with the same flag emits nothing new.
     */
    val error: Flow<Boolean> get() = stateFlow.map { it.isErrorTextViewVisible }.distinctUntilChanged()

    /** The recordings rows; null (shown as none) until the report row and at least one recording came. */
    val data: Flow<List<ListRow>?> get() = stateFlow.map { s -> s.rows.value.takeUnless { s.isNoRecordingsTextViewVisible } }
}
