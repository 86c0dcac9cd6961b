/*
 * Wraps region actions as callable task objects. Each task keeps the view model, and for selection
 * also the action, from construction. Calling a task with a mutation collector runs the matching
 * region mutation, which emits into that collector.
 */
package app.viewmodels

import kotlinx.coroutines.flow.FlowCollector

/** Loads the device and the DVB regions of the view model's network ([mutateDvbRegions]). */
class RefreshRegionsTask(private val viewModel: RegionSelectionViewModel) {
    suspend operator fun invoke(collector: FlowCollector<RegionSelectionViewModel.Mutation>) =
        viewModel.mutateDvbRegions(collector)
}

/** Saves the chosen region on the device ([mutateDvbRegion]). */
class SelectRegionTask(private val viewModel: RegionSelectionViewModel, private val action: RegionSelectionViewModel.Action) {
    suspend operator fun invoke(collector: FlowCollector<RegionSelectionViewModel.Mutation>) =
        collector.mutateDvbRegion(viewModel, action)
}

/** The DVB network (TYPE_DVB_C/S/T/T2) whose regions are chosen. */
fun RegionSelectionViewModel.getDvbNetwork(): String = dvbNetwork
