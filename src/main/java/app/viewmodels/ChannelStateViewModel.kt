/*
 * Turns channel actions into state changes for a list of event cards and whether the progress bar
 * or error text shows. Each action becomes a one-element flow, and mutationsFor maps it to a flow
 * of mutations that reduce folds into State. UpdateChannelId hands its whole body to
 * EventsMutateLambda, which emits into the collector that mutationsFor opens.
 */
package app.viewmodels

import app.home.EventCardModel
import timber.log.Timber
import app.repository.ChannelRepository
import app.repository.EventRepository
import app.tvui.Revisioned
import app.util.withNextRevision
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

open class ChannelStateViewModel(
    val channelRepository: ChannelRepository,
    val eventRepository: EventRepository,
    defaultDispatcher: CoroutineDispatcher,
) : BaseViewModel<ChannelStateViewModel.Action, ChannelStateViewModel.Mutation, ChannelStateViewModel.State>(
    initialState = State(),
    defaultDispatcher,
) {

    sealed class Action {
        data class UpdateChannelId(val channelId: Long) : Action()
    }

    /**
     * The defaults show the progress bar with an empty card list at revision start. Only SetData
     * or SetError hides the bar.
     */
    data class State(
        val cardModels: Revisioned<List<EventCardModel>> = Revisioned(emptyList()),
        val channelId: Long? = null,
        val error: Throwable? = null,
        val isErrorTextViewVisible: Boolean = false,
        val isProgressBarVisible: Boolean = true,
    )

    sealed class Mutation {
        object Idle : Mutation()
        data class SetChannelId(val channelId: Long?) : Mutation()
        data class SetData(val cardModels: List<EventCardModel>) : Mutation()
        data class SetError(val exception: Throwable) : Mutation()
    }

    /**
     * SetData and SetError both bump the card revision through withNextRevision, so an error that
     * empties an already empty list still counts as a new list. Idle clears only the error fields,
     * and SetChannelId changes only the id, so both leave the cards and the progress bar as they
     * are.
     */
    override fun reduce(mutation: Mutation, state: State): State =
        when (mutation) {
            is Mutation.Idle -> state.copy(error = null, isErrorTextViewVisible = false)
            is Mutation.SetChannelId -> state.copy(channelId = mutation.channelId)
            is Mutation.SetData -> state.copy(
                cardModels = state.cardModels.withNextRevision(mutation.cardModels),
                error = null,
                isErrorTextViewVisible = false,
                isProgressBarVisible = false,
            )
            is Mutation.SetError -> state.copy(
                cardModels = state.cardModels.withNextRevision(emptyList()),
                error = mutation.exception,
                isErrorTextViewVisible = true,
                isProgressBarVisible = false,
            )
        }

    /**
     * Each action goes through unchanged, with no debouncing or splitting.
     */
    override fun actionFlow(action: Action): Flow<Action> = flowOf(action)

    override fun mutationsFor(action: Action): Flow<Mutation> =
        when (action) {
            is Action.UpdateChannelId -> flow { updateChannelId(action) }
            else -> {
                Timber.w("Action $action not handled in mutate()")
                emptyFlow()
            }
        }

    /** Runs [EventsMutateLambda], the body of [Action.UpdateChannelId]. */
    private suspend fun FlowCollector<Mutation>.updateChannelId(action: Action.UpdateChannelId) =
        EventsMutateLambda(action, this@ChannelStateViewModel).invoke(this)
}
