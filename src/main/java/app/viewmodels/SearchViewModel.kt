/*
 * Runs a search against the recommendation repository and turns the result into screen state
 * through actions, mutations and reduce. Each Search action first emits Reset, which shows the
 * progress bar and empties the rows. It then emits SetData with the mapped rows and the query, or
 * SetError when the search throws. reduce keeps at most one of the progress, error and no-data
 * flags true and passes the rows through increment on every mutation. loading and error emit only
 * on flag changes, while data has no distinctUntilChanged and so emits for every state.
 */
package app.viewmodels

import app.home.HomeRowModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import app.repository.RecommendationRepository
import app.tvui.Revisioned
import app.util.increment
import app.home.toHomeRowModel

class SearchViewModel(
    private val recommendationRepository: RecommendationRepository,
    defaultDispatcher: CoroutineDispatcher
) : ReactorViewModel<SearchViewModel.Action, SearchViewModel.Mutation, SearchViewModel.State>(
    State(), defaultDispatcher) {

    sealed class Action {
        data class Search(val query: String): Action()
    }

    sealed class Mutation {
        data class SetData(val rows: List<HomeRowModel>, val query: String?): Mutation()
        data class SetError(val exception: Throwable): Mutation()
        object Reset: Mutation()
    }

    data class State(
        val error: Throwable? = null,
        val isErrorTextViewVisible: Boolean = false,
        val isNoDataTextViewVisible: Boolean = false,
        val isProgressBarVisible: Boolean = false,
        val rows: Revisioned<List<HomeRowModel>> = Revisioned(value = emptyList()),
        @JvmField
        val query: String? = null
    )

    override fun mutationsFor(action: Action): Flow<Mutation> = when(action) {
        is Action.Search -> flow {
            // Reset leaves the previous query in the state but empties the rows, so old results
            // are gone while the new search runs.
            emit(Mutation.Reset)
            try {
                emit(Mutation.SetData(recommendationRepository.search(action.query).map { it.toHomeRowModel() }, action.query))
            } catch (t: Throwable) {
                emit(Mutation.SetError(t))
            }
        }
    }

    /**
     * Each Search action is handed to SearchTransformLambda together with this flow's collector,
     * and what it emits forms the resulting action flow.
     */
    override fun actionFlow(action: Action): Flow<Action> = when(action) {
        is Action.Search -> flow { SearchTransformLambda(this@SearchViewModel, action).invoke(this) }
    }

    /**
     * For example, a search with no results goes Reset (progress true, rows empty), then SetData
     * with an empty list, which ends with progress false and isNoDataTextViewVisible true.
     */
    override fun reduce(mutation: Mutation, state: State): State {
        return when(mutation) {
            is Mutation.SetData -> state.copy(
                error = null,
                isErrorTextViewVisible = false,
                isNoDataTextViewVisible = mutation.rows.isEmpty(),
                isProgressBarVisible = false,
                rows = state.rows.increment(mutation.rows),
                query = mutation.query
            )
            is Mutation.SetError -> state.copy(
                error = mutation.exception,
                isErrorTextViewVisible = true,
                isNoDataTextViewVisible = false,
                isProgressBarVisible = false,
                rows = state.rows.increment(emptyList()),
                query = null
            )
            is Mutation.Reset -> state.copy(
                error = null,
                isErrorTextViewVisible = false,
                isNoDataTextViewVisible = false,
                isProgressBarVisible = true,
                rows = state.rows.increment(emptyList())
            )
        }
    }

    // browse: the members the search screen reads, each drawn from the state.
    val loading: Flow<Boolean> get() = stateFlow.map { it.isProgressBarVisible }.distinctUntilChanged()
    val error: Flow<Boolean> get() = stateFlow.map { it.isErrorTextViewVisible }.distinctUntilChanged()

    /** The result rows of the last search (empty before the first and while one runs). */
    val data: Flow<List<HomeRowModel>?> get() = stateFlow.map { it.rows.value }
}
