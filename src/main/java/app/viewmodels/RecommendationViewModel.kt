/*
 * Holds a screen's recommendation rows under the reactor base class. A RefreshRecommendations
 * action runs YouTubePlayerMutateTask, passing it the action and this view model. Whatever
 * mutations that task emits then set the recommendation id or the rows. Each reducer branch copies
 * the state and changes one field, so the id and the rows can arrive in either order without
 * overwriting each other.
 */
package app.viewmodels

import app.home.HomeRowModel
import app.repository.CustomerRepository
import app.repository.RecommendationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RecommendationViewModel(
    val customerRepository: CustomerRepository,
    val recommendationRepository: RecommendationRepository,
    defaultDispatcher: CoroutineDispatcher
) : ReactorViewModel<RecommendationViewModel.Action, RecommendationViewModel.Mutation, RecommendationViewModel.State>(State(), defaultDispatcher) {
    data class State(
        val recommendationId: Long? = null,
        val rows: List<HomeRowModel> = emptyList()
    )

    sealed class Action {
        data class RefreshRecommendations(val id: Long) : Action()
    }

    /**
     * No flowOn is applied here, so the task runs in whatever context collects this flow.
     */
    override fun mutationsFor(action: Action): Flow<Mutation> {
        return when (action) {
            is Action.RefreshRecommendations -> flow { YouTubePlayerMutateTask(action, this@RecommendationViewModel).invoke(this) }
        }
    }

    sealed class Mutation {
        data class SetRecommendationId(val id: Long) : Mutation()
        data class SetRecommendationRows(val rows: List<HomeRowModel>) : Mutation()
    }

    override fun reduce(mutation: Mutation, state: State): State {
        return when (mutation) {
            is Mutation.SetRecommendationId -> state.copy(recommendationId = mutation.id)
            is Mutation.SetRecommendationRows -> state.copy(rows = mutation.rows)
        }
    }
}
