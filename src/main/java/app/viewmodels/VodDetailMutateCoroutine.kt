/*
 * Adds the current VOD to the user's list and reports progress as button-state mutations: Adding
 * first, then Remove on success, or Add after a failure.
 */
package app.viewmodels

import app.model.MyListButtonState
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector

private suspend fun vodDetailMutate(
    vodDetailViewModel: VodDetailViewModel, 
    flowCollector: FlowCollector<VodDetailViewModel.Mutation>
) {
    flowCollector.emit(VodDetailViewModel.Mutation.SetMyListButtonState(MyListButtonState.Adding))
    try {
        vodDetailViewModel.run { recommendationRepository.addToMyList(vodId, null, RecommendationType.VOD) }

        flowCollector.emit(VodDetailViewModel.Mutation.SetMyListButtonState(MyListButtonState.Remove))
    } catch (throwable: Throwable) {
        // The failure goes to actions2 instead of being rethrown, so the collector ends on the
        // reverted Add state.
        vodDetailViewModel.actions2.send(throwable)

        flowCollector.emit(VodDetailViewModel.Mutation.SetMyListButtonState(MyListButtonState.Add))
    }
}

/** The add-to-my-list flow, run as [flowCollector]'s mutations. */
internal suspend fun addVodToMyList(
    vodDetailViewModel: VodDetailViewModel,
    flowCollector: FlowCollector<VodDetailViewModel.Mutation>
) = vodDetailMutate(vodDetailViewModel, flowCollector)
