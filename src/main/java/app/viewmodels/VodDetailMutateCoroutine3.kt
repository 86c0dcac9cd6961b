/*
 * Removes the current VOD from My List, showing Removing while the call runs and Add once it
 * succeeds. On failure the error goes to the mutations channel and the button returns to Remove.
 */
package app.viewmodels

import app.model.MyListButtonState
import app.viewmodels.VodDetailViewModel.Mutation as DetailMutation
import eu.obvano.data.model.RecommendationType

suspend fun VodDetailViewModel.mutate(viewCommand: Unit): kotlinx.coroutines.flow.Flow<DetailMutation> = kotlinx.coroutines.flow.flow {
        emit(DetailMutation.SetMyListButtonState(MyListButtonState.Removing))
        try {
            recommendationRepository.removeFromMyList(vodId, RecommendationType.VOD)
            emit(DetailMutation.SetMyListButtonState(MyListButtonState.Add))
        } catch (e: Throwable) {
            mutations.send(e)
            emit(DetailMutation.SetMyListButtonState(MyListButtonState.Remove))
        }
    }
