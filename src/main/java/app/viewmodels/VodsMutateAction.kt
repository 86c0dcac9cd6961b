package app.viewmodels

import app.home.toHomeRowModel
import eu.obvano.data.model.Recommendation
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Fetches Vod details
 */
suspend fun FlowCollector<VodListViewModel.Mutation>.vodsMutateAction(
  viewModel: VodListViewModel,
  parameters: VodListViewModel.Action
) {
  // Clear goes out before the fetch, so the old rows are gone even when the fetch fails.
  emit(VodListViewModel.Mutation.Clear)

  try {
    // Any action other than Refresh throws here and is reported as SetError.
    val parameters = parameters as VodListViewModel.Action.Refresh

    val vodRows = viewModel.vodRepository.invoke(parameters.genreId)
      .map { row ->
        // Don't modify any rows, if this is for a specific genre.
        val results = row.data

        // Only the unfiltered list trims rows. A row of 25 items becomes 20 real items plus a More
        // entry, and a row of exactly 20 stays as it is.
        row.copy(
          data = if (
            // Genre ID is null
            parameters.genreId == null
            // Row data exists
            && results != null
            // Data size is over 20
            && results.size > 20
          ) {
            results.toMutableList().apply {
              // Replace the last item with a "More" button
              removeLast()
              // An id of -1 marks this entry as the More button rather than a real recommendation.
              this += Recommendation(
                id = -1L,
                type = RecommendationType.More
              )
            }
          } else results
        )
      }
      .map { it.toHomeRowModel() }
    emit(VodListViewModel.Mutation.SetData(vodRows))
  } catch (e: Throwable) {
    e.printStackTrace()
    emit(VodListViewModel.Mutation.SetError(e))
  }
}
