/*
 * Loads the homepage recommendations on the repository's IO dispatcher and turns them into row
 * mutations for the home screen. ClearError is emitted first, so the old error is gone before
 * loading starts. The flow then ends with either SetData holding the mapped rows or SetError
 * holding the thrown exception.
 */
package app.viewmodels

import app.home.HomeCardMapper
import app.home.HomeRowModel
import app.model.ProgramType
import app.util.toHomeRowModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
private suspend fun HomeMutateContinuation(viewModel: HomeViewModel, collector: FlowCollector<HomeViewModel.Mutation>) {
    collector.emit(HomeViewModel.Mutation.ClearError)
    try {
        val items = withContext(viewModel.recommendationRepository.ioDispatcher) { viewModel.recommendationRepository.getHomepageCoroutine() }
        // mapNotNull drops any full-width row whose data is null or empty, because firstOrNull
        // then yields null and no row is built.
        collector.emit(HomeViewModel.Mutation.SetData(items.mapNotNull { item ->
            when (item.style) {
                // Full-width rows show only their first recommendation, paired with its "my list" entry
                ProgramType.FullWidth -> item.data?.firstOrNull()?.let { rr ->
                    val a = viewModel.recommendationRepository.findMyListItem(rr.id, rr.type)
                    HomeRowModel(listOf(HomeCardMapper.toHomeCardModel(rr, a, item)), item.focus, item.id, item.style, item.type, item.title)
                }
                else -> toHomeRowModel(item)
            }
        }))
    } catch (e: Throwable) {
        e.printStackTrace()
        collector.emit(HomeViewModel.Mutation.SetError(e))
    }
}
