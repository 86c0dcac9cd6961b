/*
 * Loads the playback items recommended for one recommendation id and type, turns them into home
 * card models and keeps the screen's state. A Load action gives a flow of mutations from
 * mutationsFor, and reduce turns each mutation into a new State. The flow emits ClearError first,
 * then SetData or SetError, depending on whether the repository call succeeds.
 */
package app.viewmodels

import app.home.HomeCardModel
import app.home.HomeCardMapper
import app.repository.RecommendationRepository
import app.tvui.Revisioned
import app.util.withValue
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class RecommendationsViewModel(
    val recommendationId: Long,
    val type: RecommendationType,
    private val recommendationRepository: RecommendationRepository,
    defaultDispatcher: CoroutineDispatcher
) : ReactorViewModel<RecommendationsViewModel.Action, RecommendationsViewModel.Mutation, RecommendationsViewModel.State>(
    State(), defaultDispatcher
) {

    sealed class Action {
        object Load : Action()
    }

    sealed class Mutation {
        data class SetData(val rows: List<HomeCardModel>) : Mutation()
        data class SetError(val exception: Throwable) : Mutation()
        object ClearError : Mutation()
    }

    /**
     * Starts with the progress bar shown and no rows; the first SetData or SetError hides the
     * progress bar, and nothing in this class shows it again.
     */
    data class State(
        val rows: Revisioned<List<HomeCardModel>> = Revisioned(value = emptyList()),
        val error: Throwable? = null,
        val isErrorTextViewVisible: Boolean = false,
        val isProgressBarVisible: Boolean = true,
        val isNoDataTextViewVisible: Boolean = false
    )

    override fun mutationsFor(action: Action) = when (action) {
        Action.Load -> flow {
            emit(Mutation.ClearError)

            try {
                // The repository call runs on the repository's own IO dispatcher; any exception
                // from it, or from the mapping below, falls to the catch and becomes SetError.
                val data = withContext(recommendationRepository.ioDispatcher) {
                    recommendationRepository.findNextPlaybackItems(
                        recommendationId = recommendationId,
                        customerRecommendationType = type
                    )
                }

                emit(Mutation.SetData(data.map { HomeCardMapper.toHomeCardModel(it, null, null) }))

            } catch (e: Throwable) {
                emit(Mutation.SetError(e))
            }
        }
    }

    /**
     * Each branch copies the old state, so fields it leaves out carry over. Example: SetData with
     * zero rows gives an empty row list and turns isNoDataTextViewVisible on; SetError also
     * empties the rows.
     */
    override fun reduce(mutation: Mutation, state: State): State = when (mutation) {
        is Mutation.SetData -> state.copy(
            rows = state.rows.withValue(value = mutation.rows),
            error = null,
            isErrorTextViewVisible = false,
            isProgressBarVisible = false,
            isNoDataTextViewVisible = mutation.rows.isEmpty()
        )
        is Mutation.SetError -> state.copy(
            rows = state.rows.withValue(value = emptyList()),
            error = mutation.exception,
            isErrorTextViewVisible = true,
            isProgressBarVisible = false,
            isNoDataTextViewVisible = false
        )

        // Leaves rows and isProgressBarVisible as they were, so a later Load keeps the previous
        // rows on screen until SetData or SetError arrives.
        Mutation.ClearError -> state.copy(
            error = null,
            isErrorTextViewVisible = false
        )
    }
}
