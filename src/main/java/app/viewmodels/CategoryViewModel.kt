/*
 * Drives a category detail screen: mutationsFor turns each UI action into a flow of mutations, and
 * reduce folds each mutation and the current State into the next State, which holds the header
 * item, the recommendation rows, the error and the progress flag. Load and Refresh both fetch the
 * category through the repository and build the header and rows, and turn failures into SetError.
 * Adding or removing the category from the my list changes only the header's button state, in two
 * steps: a pending state, then either the new state or the old one again. Failures of that request
 * also go to refreshErrors, which must be collected before the button can leave its pending state.
 */
package app.viewmodels

import app.home.CategoryDetailModel
import app.home.ContentItem
import app.model.MyListButtonState
import app.repository.RatingRepository
import app.repository.RecommendationRepository
import app.repository.getCategory
import eu.obvano.data.model.RecommendationType
import eu.obvano.data.model.Category
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow

class CategoryViewModel(
    private val categoryId: Long,
    private val showPromo: Boolean,
    private val ratingRepository: RatingRepository,
    private val recommendationRepository: RecommendationRepository,
    defaultDispatcher: CoroutineDispatcher
) : BaseViewModel<CategoryViewModel.Action, CategoryViewModel.Mutation, CategoryViewModel.State>(
    initialState = State(),
    defaultDispatcher = defaultDispatcher
) {

    /**
     * These are rendezvous channels, so send suspends until a collector of the matching flow takes
     * the value. receiveAsFlow hands each value to just one collector, so several collectors split
     * the errors between them.
     */
    private val loadErrorChannel: Channel<Throwable> = Channel()
    val loadErrors: Flow<Throwable> = loadErrorChannel.receiveAsFlow()

    private val refreshErrorChannel: Channel<Throwable> = Channel()
    val refreshErrors: Flow<Throwable> = refreshErrorChannel.receiveAsFlow()

    sealed class Action {
        object Load : Action()
        object Dismiss : Action()
        object Refresh : Action()
        object AddToMyList : Action()
        object RemoveFromMyList : Action()
    }

    sealed class Mutation {
        data class SetData(val rows: List<ContentItem>) : Mutation()
        data class SetMyListButtonState(val myListButtonState: MyListButtonState) : Mutation()
        object ClearData : Mutation()
        data class SetError(val exception: Throwable) : Mutation()
    }

    /**
     * The state starts with the progress bar shown and no rows. Only SetData and SetError hide the
     * progress bar.
     */
    data class State(
        val rows: List<ContentItem> = emptyList(),
        val error: Throwable? = null,
        val isErrorTextViewVisible: Boolean = false,
        val isProgressBarVisible: Boolean = true
    )

    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {
        Action.Load -> categoryDetailMutation(showPromo)
        Action.Refresh -> categoryDetailMutateForRefresh(showPromo)
        Action.Dismiss -> categoryDetailMutationForDismiss()
        Action.AddToMyList -> setInMyList(true)
        Action.RemoveFromMyList -> setInMyList(false)
    }

    private fun categoryDetailMutation(showPromo: Boolean): Flow<Mutation> = flow {
        try {
            emit(Mutation.SetData(recommendationRepository.getCategoryRows(categoryId, showPromo)))
        } catch (e: Exception) {
            emit(Mutation.SetError(e))
        }
    }

    /**
     * This is the same fetch as Load. An exception from the category lookup, the rating lookup or
     * the my-list check is caught here and becomes SetError, which empties the rows.
     */
    private fun categoryDetailMutateForRefresh(showPromo: Boolean): Flow<Mutation> = flow {
        try {
            emit(Mutation.SetData(recommendationRepository.getCategoryRows(categoryId, showPromo)))
        } catch (e: Exception) {
            emit(Mutation.SetError(e))
        }
    }

    /**
     * The header (my-list button shown when [showPromo], its state from the my list, the rating's
     * image when the category has a rating) followed by one item per recommendation row.
     */
    private suspend fun RecommendationRepository.getCategoryRows(categoryId: Long, showPromo: Boolean): List<ContentItem> {
        val categoryWithRecs = getCategory(categoryId)
        // The rating is looked up only when the category has a recommendation with a non-null
        // rating. Otherwise the header gets a null image.
        val rating = categoryWithRecs.category.recommendation?.rating?.let { ratingRepository.findWithAge(it) }
        // The button offers the action that is available now: Remove when the category is already
        // in the my list, Add otherwise.
        val myList = if (isInMyList(categoryId, RecommendationType.Category)) MyListButtonState.Remove else MyListButtonState.Add
        val header = ContentItem.CategoryDetailItem(CategoryDetailModel(categoryWithRecs.category, showPromo, myList, rating?.image))
        // A category with three rows yields four items. reduce finds the header by its type, not
        // by its position.
        return listOf(header) + categoryWithRecs.rows.map { ContentItem.Row(it) }
    }

    private fun categoryDetailMutationForDismiss(): Flow<Mutation> = flow {
        emit(Mutation.ClearData)
    }

    override fun reduce(mutation: Mutation, state: State): State =
        when (mutation) {
            is Mutation.SetMyListButtonState -> {
                // Only header items are rebuilt with the new button state, and their other fields
                // are copied over. When the rows are empty, before a load or after an error,
                // nothing changes.
                state.copy(
                    rows = state.rows.map {
                        when (it) {
                            is ContentItem.CategoryDetailItem -> {
                                ContentItem.CategoryDetailItem(
                                    detail = CategoryDetailModel(
                                        it.detail.category,
                                        it.detail.isMyListButtonVisible,
                                        mutation.myListButtonState,
                                        it.detail.ratingImage
                                    )
                                )
                            }
                            else -> it
                        }
                    }
                )
            }
            is Mutation.SetData ->
                state.copy(
                    rows = mutation.rows,
                    error = null,
                    isErrorTextViewVisible = false,
                    isProgressBarVisible = false
                )
            // This hides the error text but leaves the rows and the progress bar as they are.
            Mutation.ClearData ->
                state.copy(
                    error = null,
                    isErrorTextViewVisible = false
                )
            is Mutation.SetError ->
                state.copy(
                    rows = emptyList(),
                    error = mutation.exception,
                    isErrorTextViewVisible = true,
                    isProgressBarVisible = false
                )
        }

    // details: the header's my-list button adds or removes the category; the button shows the
    // request running and goes back to its previous state on failure.
    private fun setInMyList(add: Boolean): Flow<Mutation> = flow {
        // For an add the button goes to Adding. On success it goes to Remove, because the category
        // is now in the list, and on failure it goes back to Add. A removal mirrors this.
        emit(Mutation.SetMyListButtonState(if (add) MyListButtonState.Adding else MyListButtonState.Removing))
        try {
            if (add) recommendationRepository.addToMyList(categoryId, null, RecommendationType.Category)
            else recommendationRepository.removeFromMyList(categoryId, RecommendationType.Category)
            emit(Mutation.SetMyListButtonState(if (add) MyListButtonState.Remove else MyListButtonState.Add))
        } catch (e: Exception) {
            // This suspends until refreshErrors is collected, so the restored button state below
            // is emitted only after the error has been delivered.
            refreshErrorChannel.send(e)
            emit(Mutation.SetMyListButtonState(if (add) MyListButtonState.Add else MyListButtonState.Remove))
        }
    }
}
