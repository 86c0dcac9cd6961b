/*
 * Updates a home row optimistically when a reminder is set, then stores the change. The matching
 * item in the given row first gets a `MyListItem` of type 10, and the updated rows are emitted.
 * After that, `addToMyList` persists it, and if that call throws, the rows captured beforehand are
 * emitted again.
 */
package app.viewmodels

import app.viewmodels.HomeViewModel.HomeAction
import app.viewmodels.HomeViewModel.HomeMutation
import eu.obvano.data.model.MyListItem
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun HomeViewModel.mutate(
    collector: FlowCollector<HomeMutation>,
    action: HomeAction.SetReminder
) {
    // Captured before the optimistic emit, so the rollback below can restore exactly this list.
    val previousRows = state.rows.items
    val myListType = 10
    collector.emit(
        HomeMutation.SetHomeRowsMutation(
            itemRowReplace(
                items = previousRows,
                itemRecType = action.itemType,
                itemId = action.itemId,
                rowId = action.rowId
            ) {
                it.copy(myListItem = MyListItem(action.itemId, myListType, action.itemType))
            }
        )
    )

    try {
        recoRepository.addToMyList(action.itemId, myListType, action.itemType)
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        // Restores the rows as they were, undoing the optimistic change.
        collector.emit(HomeMutation.SetHomeRowsMutation(previousRows))
    }
}
