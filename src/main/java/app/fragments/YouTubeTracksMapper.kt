/*
 * Lets a collector of home rows collect recommendation states by forwarding only each state's rows
 * list.
 */
package app.fragments

import app.home.HomeRowModel
import app.viewmodels.RecommendationViewModel
import kotlinx.coroutines.flow.FlowCollector

class YouTubeTracksMapper(
    private val collector: FlowCollector<List<HomeRowModel>>
) : FlowCollector<RecommendationViewModel.State> {

    override suspend fun emit(value: RecommendationViewModel.State) =
        collector.emit(value.rows)
}
