package app.viewmodels

import app.home.CardModel
import app.util.CoroutineUtils
import kotlinx.coroutines.flow.FlowCollector

// Copy of the card with the second field of its my-list entry cleared
private val updateMyList: (CardModel) -> CardModel = { cardModel ->
    cardModel.copy(myListItem = cardModel.myListItem?.copy(rating = null))
}

/**
 * Applies the change to the visible rows before the repository call, so the card updates at once
 * and is rolled back only if the call throws.
 */
internal suspend fun HomeMutateCoroutine(
    viewModel: HomeViewModel,
    action: HomeViewModel.HomeAction.LoadRecommendationsAction,
    collector: FlowCollector<HomeViewModel.HomeMutation>
) {
    // Kept unmodified so a failed repository call can emit exactly these rows again.
    val savedRows = viewModel.state.content.rows
    val rows = CoroutineUtils.updateCards(savedRows, action.type,
        action.itemId, action.rowId, updateMyList)
    collector.emit(HomeViewModel.HomeMutation.SetHomeRowsMutation(rows))

    try {
        // A null second argument matches the rating cleared on the card above.
        viewModel.recommendationRepository.addToMyList(action.itemId, null, action.type)
    } catch (error: Throwable) {
        error.printStackTrace()
        // Restore the rows as they were before the optimistic update
        collector.emit(HomeViewModel.HomeMutation.SetHomeRowsMutation(savedRows))
    }
}
