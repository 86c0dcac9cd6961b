/*
 * Loads channel categories for a screen through an action, mutation and state cycle. mutationsFor
 * turns a load action into a flow of mutations, and reduce maps each mutation and the current
 * state to the next immutable State. The fetch runs on the repository's IO dispatcher, and a
 * failure becomes a SetError mutation rather than an exception. Two separate flows hold the
 * in-player category column's selection and expansion.
 */
package app.viewmodels

import app.model.ChannelCategory
import app.repository.ChannelCategoryRepository
import app.tvui.Revisioned
import app.util.nextRevision
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class ChannelCategoriesViewModel(
    private val channelCategoryRepository: ChannelCategoryRepository,
    defaultDispatcher: CoroutineDispatcher
) : ReactorViewModel<ChannelCategoriesViewModel.Action, ChannelCategoriesViewModel.Mutation, ChannelCategoriesViewModel.State>(State(), defaultDispatcher) {

    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {
        Action.LoadAction -> flow {
            // ClearError comes first so that a repeated load hides an earlier error before the
            // fetch starts; it leaves the progress bar flag as it is.
            emit(Mutation.ClearError)
            try {
                // findAll runs on the repository's own dispatcher, not on the default dispatcher
                // passed to this view model.
                val categories = withContext(channelCategoryRepository.ioDispatcher) {
                    channelCategoryRepository.findAll()
                }
                emit(Mutation.SetData(categories))
            } catch (e: Throwable) {
                e.printStackTrace()
                emit(Mutation.SetError(e))
            }
        }
    }

    /**
     * SetData and SetError both hide the progress bar and replace categories via nextRevision; for
     * example, an empty result shows the no-data text, while an error shows only the error text
     * with an empty list.
     */
    override fun reduce(mutation: Mutation, state: State): State = when (mutation) {

        is Mutation.SetData -> state.copy(
            categories = state.categories.nextRevision(mutation.categories),
            error = null,
            isErrorTextViewVisible = false,
            isProgressBarVisible = false,
            isNoDataTextViewVisible = mutation.categories.isEmpty()
        )

        is Mutation.SetError -> state.copy(
            categories = state.categories.nextRevision(emptyList()),
            error = mutation.exception,
            isErrorTextViewVisible = true,
            isProgressBarVisible = false,
            isNoDataTextViewVisible = false
        )

        Mutation.ClearError -> state.copy(
            error = null,
            isErrorTextViewVisible = false
        )
    }

    sealed class Action {
        object LoadAction : Action()
    }

    sealed class Mutation {
        data class SetData(val categories: List<ChannelCategory>) : Mutation()
        data class SetError(val exception: Throwable) : Mutation()
        object ClearError : Mutation()
    }

    /**
     * The progress bar defaults to visible, so the screen shows loading until the first SetData or
     * SetError arrives.
     */
    data class State(
        val categories: Revisioned<List<ChannelCategory>> = Revisioned(0, emptyList()),
        val error: Throwable? = null,
        val isErrorTextViewVisible: Boolean = false,
        val isProgressBarVisible: Boolean = true,
        val isNoDataTextViewVisible: Boolean = false
    )

    // overlays: the in-player category column's selected category and whether it is expanded
    val selectedCategoryId = MutableStateFlow<Long?>(null)
    val isExpanded = MutableStateFlow(false)
}
